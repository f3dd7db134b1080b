package com.melvalia.picandmeme;

import android.os.CountDownTimer;

/**
 * When the countdown ends, the navigation arrows are animated; the ticks do nothing.
 */
class AutoHideTimer extends CountDownTimer {
    final DownloadImageActivity activity;

    AutoHideTimer(final DownloadImageActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.animateNavArrows();
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
