/*
 * Click handler that dismisses StartingActivity's exit dialog if it is showing, clears the rate
 * button's animation, and then finishes the activity in every case.
 */
package com.melvalia.picandmeme;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final StartingActivity activity;

    DismissAndFinishListener(StartingActivity activity) {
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
        activity.finish();
    }
}
