/*
 * AdMob video lifecycle callback whose end-of-video handler does nothing.
 */
package com.melvalia.picandmeme;

import com.google.android.gms.ads.VideoController;

class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    VideoEndCallback(AppSettings owner) {
    }

    @Override
    public void onVideoEnd() {
    }
}
