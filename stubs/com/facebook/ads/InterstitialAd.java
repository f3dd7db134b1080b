/* Stand-in for the Audience Network SDK (not the real one): no ad network is here, so nothing ever loads. isAdLoaded() is always false and show() does nothing. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Empty here, unlike the real SDK, which requests an ad.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
