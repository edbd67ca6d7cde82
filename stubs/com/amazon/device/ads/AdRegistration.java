// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdRegistration: keeps the app
// key; AdLayout reports a failed load while none is set.
package com.amazon.device.ads;

public final class AdRegistration
{
	private static String appKey;

	private AdRegistration()
	{
	}

	public static void setAppKey(String key)
	{
		if (key == null || key.length() == 0)
		{
			throw new IllegalArgumentException("The app key must not be empty");
		}
		appKey = key;
	}

	static String getAppKey()
	{
		return appKey;
	}
}
