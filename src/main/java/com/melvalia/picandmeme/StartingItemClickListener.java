/*
 * Forwards a click to the owning adapter's activity through onToolItemClick, with the index fixed
 * when this listener was created.
 */
package com.melvalia.picandmeme;

import android.view.View;

class StartingItemClickListener implements View.OnClickListener {
	final StartingActivity.MoreAppsAdapter owner;
	final int index;
	StartingItemClickListener(StartingActivity.MoreAppsAdapter adapter, int index) {
		owner = adapter;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		owner.activity.onToolItemClick(index);
	}
}
