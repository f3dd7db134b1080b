/*
 * Unity Ads listener for StartingActivity in which only the finish event does anything.
 */
package com.melvalia.picandmeme;

class StartingAdsListener implements com.unity3d.ads.IUnityAdsListener
{
	final StartingActivity activity;
	StartingAdsListener(StartingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError error, String message)
	{
	}
	
	public void onUnityAdsStart(String placementId)
	{
	}
	
	/**
	 * Calls startAdTimer on the activity's settings for every finish state and placement.
	 */
	public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState finishState)
	{
		activity.settings.startAdTimer();
	}
	
	public void onUnityAdsReady(String placementId)
	{
	}
}
