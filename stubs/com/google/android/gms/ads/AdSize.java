// Stand-in for the Google Play services class com.google.android.gms.ads.AdSize: only the
// banner size, under its obfuscated field name "a" as the project calls it.
package com.google.android.gms.ads;

public final class AdSize
{
	/** The 320x50 dp banner. */
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
