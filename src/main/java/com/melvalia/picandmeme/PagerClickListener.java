package com.melvalia.picandmeme;

import android.view.View;

/**
 * Passes a tap to the activity held by the adapter, to toggle the arrows.
 */
class PagerClickListener implements View.OnClickListener
{
	final PagerActivity.ImagePagerAdapter ipa;
	PagerClickListener(PagerActivity.ImagePagerAdapter ipa)
	{
		this.ipa = ipa;
	}
	
	public void onClick(View v)
	{
		ipa.activity.updateNavArrows();
	}
}
