/*
 * Single callback that receives the Leaderboard it concerns.
 */
package com.elvetra.cardgame.games;

public interface LeaderboardListener
{
	public void onLeaderboardUpdated(Leaderboard leaderboard);
}
