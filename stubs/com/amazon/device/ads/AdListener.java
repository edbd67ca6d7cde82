// Stand-in for the Amazon Mobile Ads interface com.amazon.device.ads.AdListener: the events an
// AdLayout reports, on the main thread.
package com.amazon.device.ads;

public interface AdListener
{
	void onAdLoaded(AdLayout adLayout, AdProperties adProperties);

	void onAdFailedToLoad(AdLayout adLayout, AdError adError);

	void onAdExpanded(AdLayout adLayout);

	void onAdCollapsed(AdLayout adLayout);
}
