// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdError: why a load failed.
package com.amazon.device.ads;

public class AdError
{
	private final String message;

	AdError(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
