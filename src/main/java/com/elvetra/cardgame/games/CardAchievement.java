/*
 * Holds one achievement's definition (ids, event type, target) read from JSON, its saved progress,
 * and the rule for applying a StatUpdate. Definition and state load separately, and toJson writes
 * only the state part. matches changes score only for updates whose stat name equals eventType,
 * and tryUnlock turns a reached target into the unlocked flag.
 */
package com.elvetra.cardgame.games;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvetra.cardgame.common.log.Log2;

/**
 * A single achievement to be tracked: its definition, its progress and its unlocked state.
 */
public class CardAchievement implements AchievementPredicate {
    public String googleId;
    public String amazonId;
    public String achievementId;
    public String eventType;
    /**
     * When true, an absolute value replaces score only if higher; when false, any different value
     * does.
     */
    public boolean increasing;
    public int score;
    public int unlockScore;
    public boolean unlocked;
    public boolean hidden;


    /**
     * Optional keys keep their defaults when absent (null ids, false, 0); a missing id or
     * eventType is logged and leaves the later fields unset.
     */
    public void loadDefinition(JSONObject data) {
        try {
            achievementId = data.getString("id");
            eventType = data.getString("eventType");
            if (data.has("googleId"))
                googleId = data.getString("googleId");
            if (data.has("amazonId"))
                amazonId = data.getString("amazonId");
            if (data.has("increasing"))
                increasing = data.getBoolean("increasing");
            if (data.has("unlockScore"))
                unlockScore = data.getInt("unlockScore");
        }
        catch (Exception e) {
            Log2.errorTrace("CardAchievement", "Problem", e);
        }
    }

    public void loadState(JSONObject data) {
        try {
            if (data != null) {
                String id = data.getString("id");
                if (achievementId.equals(id)) {
                    score = data.getInt("score");
                    unlocked = data.getBoolean("unlocked");
                }
            }
        }
        catch (JSONException e) {
            Log2.errorTrace("CardAchievement", "Problem loading state of the achievement", e);
        }
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", achievementId);
            obj.put("score", score);
            obj.put("unlocked", unlocked);
        }
        catch (JSONException e) {
            Log2.errorTrace("CardAchievement", "Problem serializing achievement", e);
        }
        return obj;
    }

    @Override
    public boolean matches(StatUpdate update) {
        boolean changed = false;
        // Once unlocked, the achievement ignores all updates and returns false.
        if (update.statName.equals(eventType) && !unlocked) {
            // Value and increment are both applied when positive: with score 40, increasing, value
            // 30 and increment 5, the value is not higher, so score becomes 45.
            if (update.value > 0) {
                if (increasing ? update.value > score : update.value != score) {
                    score = update.value;
                    changed = true;
                }
            }
            if (update.increment > 0) {
                score += update.increment;
                changed = true;
            }
            // Reaching the target returns true even when this call did not change the score.
            if (score >= unlockScore) {
                return true;
            }
        }
        return changed;
    }

    public boolean tryUnlock() {
        if (score >= unlockScore) {
            unlocked = true;
        }
        return unlocked;
    }
}
