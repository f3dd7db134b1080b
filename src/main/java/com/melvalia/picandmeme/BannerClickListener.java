package com.melvalia.picandmeme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the ad image's package: the banner ad at bannerIndex here, the other
 * ad images in the subclasses. The store app is tried first, then the web store.
 */
class BannerClickListener implements View.OnClickListener {
    final AppSettings settings;
    final Context context;

    BannerClickListener(final AppSettings settings, final Context context) {
        this.settings = settings;
        this.context = context;
    }

    /**
     * Subclasses override only this to pick from their own list and index; building and starting
     * the intent is shared.
     */
    String adPackage() {
        return settings.bannerPackages.get(settings.bannerIndex);
    }

    @Override
    public void onClick(View view) {
        // The package name is appended as it is, so the market and store URLs must end just where
        // a package id belongs.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getMarketUrl() + adPackage()));
        // An application context has no task of its own to start the store in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // No app handles the market URL, so the same intent is retried with the web store URL
            // instead.
            context.startActivity(intent.setData(Uri.parse(settings.getStoreUrl() + adPackage())));
        }
    }
}
