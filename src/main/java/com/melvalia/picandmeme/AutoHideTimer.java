/*
 * Countdown timer that, when it finishes, updates or animates the navigation arrows of the
 * activity it was built with, choosing the call by the activity's type.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.os.CountDownTimer;

class AutoHideTimer extends CountDownTimer {
    final Activity activity;

    AutoHideTimer(final Activity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Precondition: the activity must be a PagerActivity or a DownloadImageActivity, since any
        // other type throws ClassCastException when the timer finishes.
        if (this.activity instanceof PagerActivity) {
            ((PagerActivity) this.activity).updateNavArrows();
        } else {
            ((DownloadImageActivity) this.activity).animateNavArrows();
        }
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
