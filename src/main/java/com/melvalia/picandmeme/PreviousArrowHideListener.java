/*
 * Animation listener that hides the activity's previous arrow once the animation ends. The
 * activity must contain a view with id previous, or findViewById returns null and the call fails.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

class PreviousArrowHideListener implements Animation.AnimationListener {
    final Activity activity;

    PreviousArrowHideListener(final Activity activity) {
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
