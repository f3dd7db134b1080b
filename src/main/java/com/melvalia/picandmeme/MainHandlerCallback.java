package com.melvalia.picandmeme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandlerCallback implements Handler.Callback {
    final MainActivity activity;

    MainHandlerCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message message) {
        // Only what 123 is handled, showing the ad bar; false passes the message on.
        if (message.what == 123) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
