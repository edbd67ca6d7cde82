/*
 * Base for reporters that read PlayerStats, derive seven achievement stats and pass each as an
 * absolute value with no increment to an AchievementPredicate set beforehand; subclasses decide
 * when publish runs.
 */
package com.elvetra.cardgame.games;

import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatName;

public abstract class StatReporter {
    protected AchievementPredicate sink;

    public void setSink(AchievementPredicate sink) {
        this.sink = sink;
    }

    protected void reportStats(PlayerStats stats) {
        // Single-player totals add the double and single modes, while the best single-player match
        // takes the higher of the two, e.g. 120 and 90 give 120.
        int singlePlayerPoints = stats.getStat(StatName.TOTAL_POINTS_DOUBLE) +
            stats.getStat(StatName.TOTAL_POINTS_SINGLE);
        int singlePlayerGames = stats.getStat(StatName.TOTAL_WINS_DOUBLE) +
            stats.getStat(StatName.TOTAL_WINS_SINGLE);
        int multiPlayerPoints = stats.getStat(StatName.TOTAL_POINTS_MULTIPLAYER);
        int multiPlayerGames = stats.getStat(StatName.TOTAL_WINS_MULTIPLAYER);
        int rating = stats.getStat(StatName.RATING_MULTIPLAYER);

        int singleGamePoints = Math.max(stats.getStat(StatName.HIGHEST_POINTS_IN_MATCH_DOUBLE),
            stats.getStat(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE));
        int multiGamePoints = stats.getStat(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER);

        // Each name affects only achievements whose eventType equals it; an increment of 0 means
        // only the value is applied.
        sink.matches(new StatUpdate("total_points_single_player", singlePlayerPoints, 0));
        sink.matches(new StatUpdate("total_points_multi_player", multiPlayerPoints, 0));
        sink.matches(new StatUpdate("wins_single_player", singlePlayerGames, 0));
        sink.matches(new StatUpdate("wins_multi_player", multiPlayerGames, 0));
        sink.matches(new StatUpdate("rating", rating, 0));
        sink.matches(new StatUpdate("game_points_single_player", singleGamePoints, 0));
        sink.matches(new StatUpdate("game_points_multi_player", multiGamePoints, 0));
    }

    public abstract void publish();
 }
