package com.melvalia.picandmeme;

import android.os.CountDownTimer;

/**
 * Marks the ad timer as finished on the owner once the countdown expires.
 */
class AdTimerListener extends CountDownTimer {
    final JA owner;

    AdTimerListener(JA owner, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        this.owner.adTimerFinished = true;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
