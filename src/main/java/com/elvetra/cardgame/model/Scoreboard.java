/*
 * Abstract per-seat scoring: current and previous score arrays sized to MAX_SEATS, with subclasses
 * supplying labels, text summaries and map-based save and restore.
 */
package com.elvetra.cardgame.model;

import java.util.List;
import java.util.Map;

public abstract class Scoreboard {

    public int[] scores = new int[GameState.MAX_SEATS];
    public int[] lastScores = new int[GameState.MAX_SEATS];

    public abstract List<String> getLabels();

    public abstract String parseSummary(String summary);

    public abstract String summarize();

    public abstract void restore(Map<String, String> context);

    public abstract Map<String, String> toMap();

}
