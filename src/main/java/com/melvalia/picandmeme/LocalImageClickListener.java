package com.melvalia.picandmeme;

import android.app.Activity;

/**
 * Opens the store page of the local interstitial's package, interstitialPackages at localIndex.
 */
class LocalImageClickListener extends BannerClickListener {
    LocalImageClickListener(final AppSettings settings, final Activity activity) {
        super(settings, activity);
    }

    /**
     * localIndex must lie within interstitialPackages; ImagePreloadTask keeps localPaths in the
     * order of that list.
     */
    @Override
    String adPackage() {
        return settings.interstitialPackages.get(settings.localIndex);
    }
}
