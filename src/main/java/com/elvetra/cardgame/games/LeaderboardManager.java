/*
 * Holds leaderboard definitions loaded from JSON, merges saved scores into them by id, and writes
 * those scores back with toJson in the same "leaderboards" wrapper. accept offers each
 * LeaderboardScore to every leaderboard and tells the listener about each one that changed, which
 * a listener such as AmazonSync then submits to the Amazon games client.
 */
package com.elvetra.cardgame.games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvetra.cardgame.common.log.Log2;

public class LeaderboardManager implements ScoreUpdateFilter {
    /**
     * Kept in definition order; findById returns the first with a matching id.
     */
    private List<Leaderboard> leaderboards = new ArrayList<>();
    private LeaderboardListener listener;
    private boolean definitionsLoaded;

    public void setListener(LeaderboardListener listener) {
        this.listener = listener;
    }

    public void loadDefinition(String json) {
        // Skipped once one parse has fully succeeded.
        if (definitionsLoaded)
            return;
        try {
            JSONObject wrapper = new JSONObject(json);
            JSONArray array = wrapper.getJSONArray("leaderboards");
            for (int i=0; i<array.length(); i++) {
                Leaderboard board = new Leaderboard();
                board.loadDefinition(array.getJSONObject(i));
                leaderboards.add(board);
            }
            definitionsLoaded = true;
        }
        catch (JSONException e) {
            Log2.errorTrace("Leaderboards", "Problem loading leaderboards definition", e);
        }
    }

    /**
     * Saved entries whose id is no longer in the loaded definitions are skipped. Load definitions
     * before state.
     */
    public void loadState(String json) {
        // Unlike definitions, state has no loaded flag, so each call merges the given scores
        // again.
        try {
            JSONObject wrapper = new JSONObject(json);
            JSONArray array = wrapper.getJSONArray("leaderboards");
            for (int i=0; i<array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                // Entries without an id are skipped.
                if (data.has("id")) {
                    String id = data.getString("id");
                    Leaderboard board = findById(id);
                    if (board != null)
                        board.loadState(data);
                }
            }
        }
        catch (JSONException e) {
            Log2.errorTrace("Leaderboards", "Problem loading leaderboards state", e);
        }
    }

    /**
     * Writes the JSON from each Leaderboard.toJson; on a JSONException the error is logged and the
     * wrapper is returned without the array.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Leaderboard l : leaderboards) {
                array.put(l.toJson());
            }
            obj.put("leaderboards", array);
        }
        catch (JSONException e) {
            Log2.errorTrace("Leaderboards", "Problem serializing leaderboards state", e);
        }
        return obj.toString();
    }

    private Leaderboard findById(String id) {
        for (Leaderboard l : leaderboards) {
            if (id.equals(l.leaderboardId))
                return l;
        }
        return null;
    }


    @Override
    public boolean accept(LeaderboardScore score) {
        // Every leaderboard sees the score, since applyScoreUpdate decides which ones it concerns;
        // the result is true if any changed, and without a listener changes stay local.
        boolean changed = false;
        for (Leaderboard l : leaderboards) {
            boolean updated = l.applyScoreUpdate(score);
            changed |= updated;
            if (updated && listener != null) {
                listener.onLeaderboardUpdated(l);
            }
        }
        return changed;
    }
}
