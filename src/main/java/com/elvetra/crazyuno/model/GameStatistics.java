/*
 * Updates a player's stored stats after a match, keeping separate single-player and multiplayer
 * sets, and lists each set for display. Both record methods read the client's scoreboard, add one
 * game and this match's points, and award a win through Rules.firstWithLastResult. They then pass
 * the same points to the highest-in-match stat. Mode 0 selects the single-player set and mode 2
 * the multiplayer set.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatName;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameStatistics extends PlayerStats {

    @Override
    public void recordSinglePlayerGame(int mode, int yourIndex, ClientModel client) {
        // A negative index records nothing for this match.
        if (yourIndex >= 0) {
            // The value added as points comes from lastScores, the same field that ResultModel stores
            // as last_result.
            int[] lastScores = client.getScoreboard().lastScores;
            addToStat(StatName.TOTAL_GAMES_PLAYED_SINGLE, 1);
            addToStat(StatName.TOTAL_POINTS_SINGLE, lastScores[yourIndex]);
            // The cast requires the client's scoreboard to be a ResultModel.
            ResultModel resultModel = (ResultModel) client.getScoreboard();
            // This counts as a win only when the local player is the first seat whose last score
            // is above zero.
            if (Rules.firstWithLastResult(resultModel, client.playerCount) == yourIndex) {
                addToStat(StatName.TOTAL_WINS_SINGLE, 1);
            }
            recordHighest(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE, lastScores[yourIndex]);
        }
    }

    @Override
    public void recordMultiplayerGame(int rating, int yourIndex, ClientModel client) {
        if (yourIndex >= 0) {
            int[] lastScores = client.getScoreboard().lastScores;
            // Unlike the counters, the rating is overwritten with the value passed in, not added
            // to.
            setStat(StatName.RATING_MULTIPLAYER, String.valueOf(rating));
            addToStat(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER, 1);
            addToStat(StatName.TOTAL_POINTS_MULTIPLAYER, lastScores[yourIndex]);
            ResultModel resultModel = (ResultModel) client.getScoreboard();
            if (Rules.firstWithLastResult(resultModel, client.playerCount) == yourIndex) {
                addToStat(StatName.TOTAL_WINS_MULTIPLAYER, 1);
            }
            recordHighest(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER, lastScores[yourIndex]);
        }
    }

    @Override
    public String labelFor(int mode) {
        // Any mode other than 0 or 2 returns null.
        String label = null;
        if (mode == 0) {
            label = "singleplayer";
        } else if (mode == 2) {
            label = "multiplayer";
        }
        return label;
    }

    @Override
    public Map<StatName, String> getStatsByMode(int mode) {
        // LinkedHashMap keeps insertion order, so the stats list in the order below; modes other
        // than 0 and 2 get an empty map.
        Map<StatName, String> stats = new LinkedHashMap<>();
        if (mode == 2) {
            // Only the multiplayer set includes a rating entry.
            stats.put(StatName.RATING_MULTIPLAYER, values.get(StatName.RATING_MULTIPLAYER));
            stats.put(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER, values.get(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER));
            stats.put(StatName.TOTAL_POINTS_MULTIPLAYER, values.get(StatName.TOTAL_POINTS_MULTIPLAYER));
            stats.put(StatName.TOTAL_WINS_MULTIPLAYER, values.get(StatName.TOTAL_WINS_MULTIPLAYER));
            stats.put(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER, values.get(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER));
        } else if (mode == 0) {
            stats.put(StatName.TOTAL_GAMES_PLAYED_SINGLE, values.get(StatName.TOTAL_GAMES_PLAYED_SINGLE));
            stats.put(StatName.TOTAL_POINTS_SINGLE, values.get(StatName.TOTAL_POINTS_SINGLE));
            stats.put(StatName.TOTAL_WINS_SINGLE, values.get(StatName.TOTAL_WINS_SINGLE));
            stats.put(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE, values.get(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE));
        }
        return stats;
    }

}
