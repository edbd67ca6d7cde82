/*
 * Stores each seat's total score and last-match score and moves them between three forms: a
 * ';'-separated summary string, a key/value map and a list of key names. Every method walks all
 * MAX_SEATS seats, so empty seats are written and restored too. summarize and parseSummary, and
 * likewise toMap and restore, must keep the same seat order and key names to round-trip.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.Scoreboard;
import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * UNO result model
 */
public class ResultModel extends Scoreboard {

    /**
     * Writes a tag, then a score and a last score for each of the MAX_SEATS seats, even the empty ones.
     */
    @Override
    public String summarize() {
        StringBuilder builder = new StringBuilder();
        // Example with 6 seats: "MODEL_RESULT;" followed by 12 numbers, each ending in ';', such
        // as "MODEL_RESULT;120;35;0;0;...;".
        builder.append("MODEL_RESULT").append(";");
        for (int playerIndex = 0; playerIndex < GameModel.MAX_SEATS; playerIndex++) {
            builder.append(scores[playerIndex])
                    .append(";").append(lastScores[playerIndex]).append(";");
        }
        return builder.toString();
    }

    @Override
    public String parseSummary(String message) {
        StringTokenizer tokens = new StringTokenizer(message, ";");
        // The leading tag is skipped without being checked.
        tokens.nextToken();
        for (int i = 0; i < GameModel.MAX_SEATS; i++) {
            scores[i] = TokenUtils.nextInt(tokens, ";");
            lastScores[i] = TokenUtils.nextInt(tokens, ";");
        }
        // Returns the text after the seat values, for a caller that has more fields to parse.
        return TokenUtils.joinRemaining(tokens);
    }

    /**
     * Each seat has two keys: total_result holds the score and last_result holds the last score.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < GameModel.MAX_SEATS; i++) {
            map.put("crazyuno.total_result_" + i, String.valueOf(scores[i]));
            map.put("crazyuno.last_result_" + i, String.valueOf(lastScores[i]));
        }
        return map;
    }

    @Override
    public void restore(Map<String, String> map) {
        for (int i = 0; i < GameModel.MAX_SEATS; i++) {
            // parseIntOr is given 0 as its fallback value for each key.
            scores[i] = TokenUtils.parseIntOr(map.get("crazyuno.total_result_" + i), 0);
            lastScores[i] = TokenUtils.parseIntOr(map.get("crazyuno.last_result_" + i), 0);
        }
    }

    @Override
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < GameModel.MAX_SEATS; i++) {
            labels.add("crazyuno.total_result_" + i);
            labels.add("crazyuno.last_result_" + i);
        }
        return labels;
    }

}
