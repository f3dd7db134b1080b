/*
 * Listener for Facebook Audience Network native ads in which every callback is empty, so no ad
 * event changes any app state.
 */
package com.melvalia.picandmeme;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class FacebookAdListener implements NativeAdListener {
    FacebookAdListener(final AppSettings owner) {
    }

    public void onAdClicked(final Ad ad) {
    }

    public void onAdLoaded(final Ad ad) {
    }

    public void onError(final Ad ad, final AdError adError) {
    }

    public void onLoggingImpression(final Ad ad) {
    }

    public void onMediaDownloaded(final Ad ad) {
    }
}
