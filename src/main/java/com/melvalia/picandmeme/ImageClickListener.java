package com.melvalia.picandmeme;

import android.content.Context;

/**
 * Opens the store page of the banner image's package, previewUrls at thumbIndex.
 */
class ImageClickListener extends BannerClickListener {
    ImageClickListener(final AppSettings settings, final Context context) {
        super(settings, context);
    }

    @Override
    String adPackage() {
        return settings.previewUrls.get(settings.thumbIndex);
    }
}
