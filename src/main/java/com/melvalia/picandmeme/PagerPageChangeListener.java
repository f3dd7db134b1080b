/*
 * Updates PagerActivity whenever a page is selected. It records the index, then handles the page
 * in one of two ways: an ad slot hides the download and share buttons and loads the next banner
 * image, while a picture shows both buttons and refreshes the download button.
 */
package com.melvalia.picandmeme;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerActivity activity;

    PagerPageChangeListener(final PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // The index is recorded before either branch runs, so both paths see the new position.
        this.activity.currentIndex = position;
        // Ad pages hide the download and share buttons and show the banner instead.
        if (this.activity.appSettings.pictureIds.get(position) == this.activity.appSettings.adSlotId || this.activity.appSettings.pictureIds.get(position) == this.activity.appSettings.fbAdSlotId) {
            this.activity.downloadButton.setVisibility(View.GONE);
            this.activity.shareButton.setVisibility(View.GONE);
            // The banner index moves forward before loading, so each visit to an ad page loads the
            // next banner image.
            this.activity.appSettings.nextImageIndex();
            this.activity.appSettings.loadImage((ImageView) this.activity.findViewById(R.id.banner_ad), this.activity.getApplicationContext());
            // Returning here skips the picture branch, so ad pages never show the buttons.
            return;
        }
        this.activity.downloadButton.setVisibility(View.VISIBLE);
        this.activity.shareButton.setVisibility(View.VISIBLE);
        this.activity.updateDownloadButton();
    }
}
