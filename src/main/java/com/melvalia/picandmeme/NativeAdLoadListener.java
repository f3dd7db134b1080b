/*
 * Stores each loaded AdMob unified native ad in the owner's nativeAd field, replacing any earlier
 * one.
 */
package com.melvalia.picandmeme;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AppSettings owner;

    NativeAdLoadListener(final AppSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd ad) {
        this.owner.nativeAd = ad;
    }
}
