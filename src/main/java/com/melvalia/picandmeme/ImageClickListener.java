package com.melvalia.picandmeme;

import android.content.Context;

/**
 * Opens the store page of the banner image's package, adPackages at thumbIndex.
 */
class ImageClickListener extends BannerClickListener {
    ImageClickListener(final AppSettings settings, final Context context) {
        super(settings, context);
    }

    /**
     * thumbIndex must be a valid index into adPackages whenever the banner is tapped.
     */
    @Override
    String adPackage() {
        return settings.adPackages.get(settings.thumbIndex);
    }
}
