// Stand-in for the Amazon GameCircle interface com.amazon.ags.api.AmazonGamesCallback: told on
// the main thread whether AmazonGamesClient.initialize made the service ready.
package com.amazon.ags.api;

public interface AmazonGamesCallback
{
	void onServiceNotReady(AmazonGamesStatus status);

	void onServiceReady(AmazonGamesClient client);
}
