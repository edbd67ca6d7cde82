/*
 * Bridges local achievements and leaderboards to the Amazon games client: achievement progress is
 * sent as a percentage, leaderboard scores are submitted as they are, and remote achievements are
 * fetched with a callback. Each call does nothing while the client is not initialized.
 */
package com.elvetra.cardgame.games;

import com.amazon.ags.api.AmazonGamesClient;

public class AmazonSync implements AchievementListener, LeaderboardListener {
    private AmazonGamesClient client;

    public AmazonSync(AmazonGamesClient client) {
        this.client = client;
    }

    @Override
    public void syncAchievement(CardAchievement achievement) {
        if (AmazonGamesClient.isInitialized()) {
            float score = achievement.score;
            float max = achievement.unlockScore;
            float progress;

            // A reached target is reported as 100 percent.
            if (score >= achievement.unlockScore) {
                progress = 100.0f;
            }
            else {
                if ("rating".equals(achievement.eventType)) {
                    // Rating progress is counted from 1500
                    score = Math.max(0.0f, score - 1500);
                    max = achievement.unlockScore - 1500;
                }
                // For rating with unlockScore 1800 and score 1650, score becomes 150 and max 300,
                // giving 50; a score of 1400 clamps to 0.
                progress = score * 100.0f / max;
            }

            // Zero progress is not sent.
            if (progress > 0.0f) {
                client.getAchievementsClient().updateProgress(achievement.amazonId, progress);
            }
        }
    }

    @Override
    public void unlockAchievement(CardAchievement achievement) {
        // Amazon unlocks follow from the progress sent by syncAchievement()
    }

    @Override
    public void onLeaderboardUpdated(Leaderboard leaderboard) {
        if (AmazonGamesClient.isInitialized()) {
            client.getLeaderboardsClient().submitScore(leaderboard.amazonId, leaderboard.score);
        }
    }

    @Override
    public void loadAchievements(AchievementManager manager) {
        if (AmazonGamesClient.isInitialized()) {
            client.getAchievementsClient().getAchievements().setCallback(
                new AchievementsResponseCallback(this, manager));
        }
    }
}
