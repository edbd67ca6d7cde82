// Stand-in for the Amazon GameCircle enum com.amazon.ags.api.AmazonGamesStatus: why the service
// is not ready; the stand-in reports only that the player is not signed in.
package com.amazon.ags.api;

public enum AmazonGamesStatus
{
	NOT_SIGNED_IN
}
