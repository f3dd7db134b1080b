/*
 * Picasso load callback whose success and error handlers both do nothing.
 */
package com.melvalia.picandmeme;

class EmptyImageCallback implements com.squareup.picasso.Callback
{
	EmptyImageCallback(StartingActivity startingActivity)
	{
	}
	
	public void onError()
	{
	}
	
	public void onSuccess()
	{
	}
}
