// Stand-in for the Google Play services class com.google.android.gms.ads.AdListener: the events
// the stand-in AdView reports, on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
