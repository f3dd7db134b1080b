package com.melvalia.picandmeme;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the screen's handler, with message 123, that an ad has loaded, so the ad bar can show.
 */
class AdLoadListener extends AdListener {
    final Handler handler;

    /**
     * The context is not kept; only the handler is needed to reach the screen.
     */
    AdLoadListener(final Context context, final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // An empty message: the handler acts on the code 123 alone, so no ad data is passed along.
        this.handler.sendEmptyMessage(123);
    }
}
