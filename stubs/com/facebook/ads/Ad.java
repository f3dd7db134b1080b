package com.facebook.ads;

/** Stand-in for the Audience Network SDK (not the real one): no ad network is here, so nothing ever loads. */
public interface Ad {
}
