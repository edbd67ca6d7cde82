/*
 * Predicate that decides whether one LeaderboardScore is accepted.
 */
package com.elvetra.cardgame.games;

public interface ScoreUpdateFilter
{
	public boolean accept(LeaderboardScore score);
}
