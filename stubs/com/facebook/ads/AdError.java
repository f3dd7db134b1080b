/* Stand-in for the Audience Network SDK (not the real one): no ad network is here, so nothing ever loads. */
package com.facebook.ads;

public class AdError {
}
