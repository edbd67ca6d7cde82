/*
 * Forwards achievement and leaderboard changes to the games client that GamesHelper holds, and
 * does nothing while the player is signed out. syncAchievement turns local progress into the value
 * sent to the service. unlockAchievement reveals an achievement and then syncs it.
 * loadAchievements starts a remote load, and its callback writes the results back into the
 * AchievementManager.
 */
package com.elvetra.cardgame.games;

public class GameDataListener implements AchievementListener, LeaderboardListener {

	private GamesHelper helper;
	
	public GameDataListener(GamesHelper helper) {
		this.helper = helper;
	}
	
	//---------------------------------------------------------------------
	//  Achievements
	//---------------------------------------------------------------------
	
	@Override
	public void syncAchievement(CardAchievement achievement) {
		if (helper.isSignedIn()) {
			// A target above 1 is treated as incremental, and progress is clamped to the target
			// first, so a score of 12 against a target of 10 reports 10.
			if (achievement.unlockScore > 1) {
				int progress = achievement.score;
				if (progress > achievement.unlockScore)
					progress = achievement.unlockScore;
				if ("rating".equals(achievement.eventType)) {
					// rating achievements are reported as a percentage above the initial rating of 1500
					progress -= 1500;
					// Example: score 1600, target 1700 gives 100*100/200 = 50. A target of 1500 or
					// less counts as fully reached once the score meets it.
					progress = (achievement.unlockScore > 1500) ? (int) (Math.max(0, progress) * 100L / (achievement.unlockScore - 1500))
							: (achievement.score >= achievement.unlockScore ? 100 : 0);
				} else if (achievement.unlockScore >= 100) {
					// large targets are reported as a percentage
					progress = (int) (progress * 100L / achievement.unlockScore);
				}
				// Non-rating targets of 100 or more become percentages, so 250 of 500 sends 50,
				// while smaller targets send raw counts; a result of zero is never sent.
				if (progress > 0)
					helper.getClient().setProgress(achievement.googleId, progress);
			} else if (!achievement.unlocked) {
				// For a single-step achievement, the unlock is sent only while the local flag is
				// still false.
				helper.getClient().unlock(achievement.googleId);
			}
		}
	}
	
	@Override
	public void unlockAchievement(CardAchievement achievement) {
		if (helper.isSignedIn()) {
			// The achievement is revealed first, and then syncAchievement sends its progress or
			// its unlock.
			helper.getClient().reveal(achievement.googleId);
			syncAchievement(achievement);
		}
	}
	
	@Override
	public void loadAchievements(AchievementManager manager) {
		if (helper.isSignedIn()) {
			// Results arrive in AchievementLoadCallback, which updates the manager and may call
			// syncAchievement on this same listener.
			helper.getClient()
				.loadAchievements(new AchievementLoadCallback(this, manager), false);
		}
	}
	
	//---------------------------------------------------------------------
	//  Leaderboards
	//---------------------------------------------------------------------

	@Override
	public void onLeaderboardUpdated(Leaderboard leaderboard) {
		if (helper.isSignedIn()) {
			// While the player is signed out the score is not submitted, and nothing here keeps it
			// for later.
			helper.getClient().submitScore(leaderboard.googleId, leaderboard.score);
		}
	}

}
