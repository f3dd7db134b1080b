/*
 * Hands every click on its view to the pager adapter's activity, which animates the navigation
 * arrows; it keeps no state.
 */
package com.melvalia.picandmeme;

import android.view.View;

class NavArrowsClickListener implements View.OnClickListener {
    final DownloadImageActivity.ImagePagerAdapter adapter;

    NavArrowsClickListener(final DownloadImageActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.animateNavArrows();
    }
}
