// Stand-in for the Amazon GameCircle enum com.amazon.ags.api.AmazonGamesFeature.
package com.amazon.ags.api;

public enum AmazonGamesFeature
{
	Achievements,
	Leaderboards
}
