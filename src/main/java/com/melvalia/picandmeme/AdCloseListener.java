package com.melvalia.picandmeme;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Only a close is acted on; clicks and load failures are ignored.
 */
class AdCloseListener extends AdListener {
    final JA owner;
    final Activity activity;

    AdCloseListener(JA owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        this.owner.handleAdClosed(this.activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
