// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdTargetingOptions: no options
// are used.
package com.amazon.device.ads;

public class AdTargetingOptions
{
	public AdTargetingOptions()
	{
	}
}
