package com.melvalia.picandmeme;

import android.view.View;

/**
 * A tap on the image re-runs the navigation arrow animation.
 */
class ActionBarClickListener implements View.OnClickListener {
    final DownloadImageActivity.ImagePagerAdapter holder;

    ActionBarClickListener(final DownloadImageActivity.ImagePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.animateNavArrows();
    }
}
