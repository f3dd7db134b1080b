/*
 * Opens a store page for the app at index in the owning activity's packageNames, first through the
 * market URL and, if no activity can handle that intent, through the store URL.
 */
package com.melvalia.picandmeme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppLinkClickListener implements View.OnClickListener {
	final StartingActivity.AppListAdapter owner;
	final int index;
	AppLinkClickListener(StartingActivity.AppListAdapter adapter, int index) {
		this.owner = adapter;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.settings.getMarketUrl() + owner.activity.packageNames[index]));
        	owner.activity.startActivity(intent);
        }
		catch (ActivityNotFoundException anfe) {
        	// This fallback runs only when the first startActivity throws
        	// ActivityNotFoundException.
        	intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.settings.getStoreUrl() + owner.activity.packageNames[index]));
           	owner.activity.startActivity(intent);
        }
	}
}
