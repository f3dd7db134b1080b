/* Stand-in for the AdMob SDK (not the real one): no ad network is here, so nothing ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String applicationCode, Object settings) {
    }
}
