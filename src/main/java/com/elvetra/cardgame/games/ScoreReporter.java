/*
 * Base for reporters that turn PlayerStats into three leaderboard scores and pass them to a
 * ScoreUpdateFilter set beforehand; subclasses decide when publish sends them.
 */
package com.elvetra.cardgame.games;

import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatName;

public abstract class ScoreReporter {
    protected ScoreUpdateFilter sink;

    public void setSink(ScoreUpdateFilter sink) {
        this.sink = sink;
    }
    protected void reportScores(PlayerStats stats) {
        // Single-player points add the double and single mode totals.
        int singlePlayerPoints = stats.getStat(StatName.TOTAL_POINTS_DOUBLE) +
            stats.getStat(StatName.TOTAL_POINTS_SINGLE);
        int multiPlayerPoints = stats.getStat(StatName.TOTAL_POINTS_MULTIPLAYER);
        int rating = stats.getStat(StatName.RATING_MULTIPLAYER);

        // The sink must be set before reportScores runs.
        sink.accept(new LeaderboardScore("points_single_player", singlePlayerPoints));
        sink.accept(new LeaderboardScore("points_multi_player", multiPlayerPoints));
        sink.accept(new LeaderboardScore("rating", rating));
    }

    public abstract void publish();
 }
