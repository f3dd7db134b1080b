package com.melvalia.picandmeme;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the previous button once its fade animation ends.
 */
class ImageAnimationEndListener implements Animation.AnimationListener {
    final Activity activity;

    ImageAnimationEndListener(final Activity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.previous).setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
