package com.melvalia.picandmeme;

import androidx.viewpager.widget.ViewPager;

/**
 * Only the selected-page callback matters: it records the index shown.
 */
class ImagePageChangeListener implements ViewPager.e_2 {
    final DownloadImageActivity activity;

    ImagePageChangeListener(final DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int state) {

    }

    @Override
    public void a(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void b(final int currentIndex) {
        this.activity.currentIndex = currentIndex;
    }
}
