/*
 * Click handler that closes StartingActivity's exit dialog in the same way as
 * DismissAndFinishListener, then opens this app's store page without finishing the activity.
 */
package com.melvalia.picandmeme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final StartingActivity activity;

    RateAppClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.dismiss();
            if (activity.rateButton.getAnimation() != null) {
                activity.rateButton.setAnimation(null);
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
        catch(ActivityNotFoundException ex)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
