/*
 * Holds the list of achievements and routes stat updates to them, reporting progress and unlocks
 * to a listener. Definitions are parsed from JSON first, then saved progress is merged in by id,
 * and toJson writes that progress back out in the same "achievements" wrapper. Each StatUpdate
 * passed to matches is offered to every achievement. A visible one that matches is synced to the
 * listener, and once it unlocks its event-type group is re-checked so the lowest hidden
 * achievement of that group can be handed to the listener. requestSync asks the listener to fetch
 * remote state until setRemoteLoaded marks it done.
 */
package com.elvetra.cardgame.games;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvetra.cardgame.common.log.Log2;

public class AchievementManager implements AchievementPredicate {
    private List<CardAchievement> achievements = new ArrayList<>();
    private AchievementListener listener;
    /**
     * Set only after the whole array parses; until then each call parses again.
     */
    private boolean definitionsLoaded;
    private boolean stateLoaded;
    /**
     * While false, requestSync keeps asking the listener to load remote achievements.
     */
    private boolean remoteLoaded;

    public void setListener(AchievementListener listener) {
        this.listener = listener;
    }

    public void loadDefinition(String json) {
        if (definitionsLoaded)
            return;
        try {
            JSONObject wrapper = new JSONObject(json);
            JSONArray array = wrapper.getJSONArray("achievements");
            for (int i=0; i<array.length(); i++) {
                CardAchievement achievement = new CardAchievement();
                achievement.loadDefinition(array.getJSONObject(i));
                achievements.add(achievement);
            }
            definitionsLoaded = true;
        }
        catch (JSONException e) {
            Log2.errorTrace("Achievements", "Problem loading achievements definition", e);
        }
    }

    /**
     * Definitions must already be loaded; saved ids no longer in the definition are skipped.
     */
    public void loadState(String json) {
        if (stateLoaded)
            return;
        try {
            JSONObject wrapper = new JSONObject(json);
            JSONArray array = wrapper.getJSONArray("achievements");
            for (int i=0; i<array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                // Entries without an id are skipped rather than failing the whole load.
                if (data.has("id")) {
                    String id = data.getString("id");
                    CardAchievement achievement = findById(id);
                    if (achievement != null)
                        achievement.loadState(data);
                }
            }
            stateLoaded = true;
        }
        catch (JSONException e) {
            Log2.errorTrace("Achievements", "Problem loading achievements state", e);
        }
    }

    /**
     * Writes only progress (id, score, unlocked) per achievement, the shape loadState reads back;
     * on a JSONException the error is logged and the object is returned without the array.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (CardAchievement a : achievements) {
                array.put(a.toJson());
            }
            obj.put("achievements", array);
        }
        catch (JSONException e) {
            Log2.errorTrace("Achievements", "Problem serializing achievements state", e);
        }
        return obj.toString();
    }

    private CardAchievement findById(String id) {
        for (CardAchievement a : achievements) {
            if (id.equals(a.achievementId))
                return a;
        }
        return null;
    }

    @Override
    public boolean matches(StatUpdate update) {
        // Becomes true if any achievement's score moved or reached its target; the loop never
        // stops early, so every achievement sees the update.
        boolean changed = false;
        for (CardAchievement a : achievements) {
            boolean matched = a.matches(update);
            changed |= matched;
            // Hidden achievements still take the new score but are neither synced nor unlocked
            // here; with no listener only scores change.
            if (matched && !a.hidden && listener != null) {
                listener.syncAchievement(a);
                // matches also returns true for a mere score change, so tryUnlock decides: with
                // unlockScore 100 and score 60 it returns false and the group is left alone.
                if (a.tryUnlock()) {
                    refreshGroup(a.eventType);
                }
            }
        }
        return changed;
    }

    public CardAchievement findByGoogleId(String googleId) {
        for (CardAchievement a : achievements) {
            if (googleId.equals(a.googleId))
                return a;
        }
        return null;
    }

    public CardAchievement findByAmazonId(String amazonId) {
        for (CardAchievement a : achievements) {
            if (amazonId.equals(a.amazonId))
                return a;
        }
        return null;
    }

    /**
     * Runs refreshGroup once per distinct event type, in the order each type first appears.
     */
    public void refreshAll() {
        Set<String> seen = new HashSet<>();
        for (CardAchievement a : achievements) {
            String eventType = a.eventType;
            if (!seen.contains(eventType)) {
                refreshGroup(eventType);
                seen.add(eventType);
            }
        }
    }

    // Once the highest visible achievement of the group is unlocked, the lowest hidden one is unlocked too
    public void refreshGroup(String eventType) {
        // Only unlockScore values above zero count, so a group whose visible entries all have 0
        // has no highest visible; e.g. visible 10, 50, 100 and hidden 150, 200 pick the 100 one,
        // and once it is unlocked the 150 one is sent.
        int highestScore = 0;
        CardAchievement highestVisible = null;
        CardAchievement lowestHidden = null;

        for (CardAchievement a : achievements) {
            if (a.eventType.equals(eventType) && !a.hidden) {
                // Strict greater-than keeps the first of several equal scores.
                if (a.unlockScore > highestScore)
                {
                    highestScore = a.unlockScore;
                    highestVisible = a;
                }
            }
        }

        if (highestVisible != null && highestVisible.unlocked) {
            for (CardAchievement a : achievements) {
                if (a.eventType.equals(eventType) && a.hidden) {
                    if (lowestHidden == null)
                        lowestHidden = a;
                    else if (a.unlockScore < lowestHidden.unlockScore)
                        lowestHidden = a;
                }
            }
        }

        if (lowestHidden != null) {
            // The listener is called each time this condition holds; the hidden achievement's own
            // unlocked flag is neither checked nor set here.
            listener.unlockAchievement(lowestHidden);
        }
    }

    /**
     * Until setRemoteLoaded(true) is called, which AchievementsResponseCallback does on a
     * successful reply, every call asks the listener again.
     */
    public void requestSync() {
        if (!remoteLoaded && listener != null) {
            listener.loadAchievements(this);
        }

    }

    public void setRemoteLoaded(boolean loaded) {
        remoteLoaded = loaded;
    }
}
