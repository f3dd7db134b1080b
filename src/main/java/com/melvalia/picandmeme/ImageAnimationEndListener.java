package com.melvalia.picandmeme;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the previous button once its fade animation ends.
 */
class ImageAnimationEndListener implements Animation.AnimationListener {
    final DownloadImageActivity activity;

    ImageAnimationEndListener(final DownloadImageActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.previousButton.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
