// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdProperties: a type only,
// passed with a load.
package com.amazon.device.ads;

public class AdProperties
{
	AdProperties()
	{
	}
}
