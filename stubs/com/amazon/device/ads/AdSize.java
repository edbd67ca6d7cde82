// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdSize: only the 320x50 size.
package com.amazon.device.ads;

public final class AdSize
{
	public static final AdSize SIZE_320x50 = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
