/*
 * Countdown timer whose only action is on finishing; the tick interval passed in matters only to
 * the CountDownTimer base, because onTick is empty.
 */
package com.melvalia.picandmeme;

import android.os.CountDownTimer;

/**
 * Allows ads again on the owner once the countdown expires.
 */
class AdTimerListener extends CountDownTimer {
    final AppSettings owner;

    AdTimerListener(AppSettings owner, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The flag is only ever set to true here, once per completed countdown.
        this.owner.canShowAds = true;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
