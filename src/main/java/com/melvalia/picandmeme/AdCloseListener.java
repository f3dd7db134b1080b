/*
 * Whenever an AdMob ad is closed, asks the owning AppSettings to load a new interstitial into the
 * stored activity; clicks and load failures do nothing.
 */
package com.melvalia.picandmeme;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
    final AppSettings owner;
    final Activity activity;

    AdCloseListener(AppSettings owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        this.owner.loadAdmobInterstitial(this.activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
