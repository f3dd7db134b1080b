/*
 * Animation listener that hides the activity's next arrow when the animation ends rather than when
 * it starts. The activity must contain a view with id next, or findViewById returns null and the
 * call fails.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

class NextArrowHideListener implements Animation.AnimationListener {
    final Activity activity;

    NextArrowHideListener(final Activity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.next).setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
