package com.melvalia.picandmeme;

/**
 * Image load callback that does nothing on either result.
 */
class EmptyImageCallback implements d.g.a.j
{
	EmptyImageCallback(StartingActivity startingActivity)
	{
	}
	
	public void a()
	{
	}
	
	public void onSuccess()
	{
	}
}
