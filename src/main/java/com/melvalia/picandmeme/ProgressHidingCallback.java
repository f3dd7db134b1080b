/*
 * Picasso callback that hides the given progress bar once the image has loaded.
 */
package com.melvalia.picandmeme;

import android.view.View;
import android.widget.ProgressBar;

class ProgressHidingCallback implements com.squareup.picasso.Callback
{
	final ProgressBar progressBar;
	ProgressHidingCallback(PagerActivity.ImagePagerAdapter adapter, ProgressBar progressBar)
	{
		this.progressBar = progressBar;
	}
	
	public void onSuccess()
	{
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * On error the progress bar stays visible.
	 */
	public void onError()
	{
	}
}
