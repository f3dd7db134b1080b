package com.melvalia.picandmeme;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the next button once its animation ends.
 */
class ImageHideAnimationListener implements Animation.AnimationListener {
    final DownloadImageActivity activity;

    ImageHideAnimationListener(final DownloadImageActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.nextButton.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
