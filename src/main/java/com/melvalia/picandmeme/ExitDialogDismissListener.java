/*
 * Closes the activity's exit dialog only when it exists and is showing, and then clears any
 * animation left on the rate button.
 */
package com.melvalia.picandmeme;

import android.view.View;

class ExitDialogDismissListener implements View.OnClickListener {
	final StartingActivity activity;
	ExitDialogDismissListener(StartingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
			activity.exitDialog.dismiss();
			if (activity.rateButton.getAnimation() != null)
		           activity.rateButton.setAnimation(null); 
		}
	}
}
