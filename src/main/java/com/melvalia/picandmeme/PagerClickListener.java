/*
 * Click listener that calls updateNavArrows on the PagerActivity owning the given adapter, for any
 * clicked view.
 */
package com.melvalia.picandmeme;

import android.view.View;

class PagerClickListener implements View.OnClickListener
{
	final PagerActivity.ImagePagerAdapter adapter;
	PagerClickListener(PagerActivity.ImagePagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v)
	{
		adapter.activity.updateNavArrows();
	}
}
