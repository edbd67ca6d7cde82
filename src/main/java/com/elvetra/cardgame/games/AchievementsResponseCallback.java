/*
 * Receives the reply to an achievements request made by AmazonSync.loadAchievements and copies
 * each remote achievement's unlocked and hidden flags onto the local CardAchievement with the same
 * amazonId. When a local unlocked flag changes, progress is pushed back through
 * AmazonSync.syncAchievement, and a successful reply marks the manager as remotely loaded so
 * requestSync stops asking.
 */
package com.elvetra.cardgame.games;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.GetAchievementsResponse;

class AchievementsResponseCallback implements AGResponseCallback {
    final AmazonSync owner;
    private final AchievementManager manager;

    AchievementsResponseCallback(AmazonSync owner, AchievementManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onComplete(RequestResponse response) {
        handleResponse((GetAchievementsResponse) response);
    }

    public void handleResponse(GetAchievementsResponse response) {
        if (!response.isError()) {
            for (Achievement achievement : response.getAchievementsList()) {
                CardAchievement ca = manager.findByAmazonId(achievement.getId());
                boolean wasUnlocked = ca.unlocked;
                ca.unlocked = achievement.isUnlocked();
                ca.hidden = achievement.isHidden();
                if (wasUnlocked != ca.unlocked) {
                    owner.syncAchievement(ca);
                }
            }
            manager.setRemoteLoaded(true);
        }
        else {
            // On error the remote-loaded flag stays false, so the next requestSync asks again.
            Log.e("AmazonUploader", "Problem getting achievements: " + response.getError());
        }
    }
}
