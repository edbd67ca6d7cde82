/*
 * Named integer score offered to leaderboards through ScoreUpdateFilter.accept.
 */
package com.elvetra.cardgame.games;

public class LeaderboardScore {
    public String name;
    public int value;

    public LeaderboardScore(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
