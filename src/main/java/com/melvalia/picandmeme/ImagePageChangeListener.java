/*
 * Keeps DownloadImageActivity's currentIndex in step with the pager by writing the selected page
 * index on each selection; scroll callbacks do nothing.
 */
package com.melvalia.picandmeme;

import androidx.viewpager.widget.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadImageActivity activity;

    ImagePageChangeListener(final DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int currentIndex) {
        // Only selection changes the index, so it keeps the old page's value while a drag is in
        // progress.
        this.activity.currentIndex = currentIndex;
    }
}
