package com.elvetra.cardgame.games;

/**
 * Forwards local achievement and leaderboard changes to the games client, but only while signed
 * in.
 */
public class GameDataListener implements AchievementListener, LeaderboardListener {

	private GamesHelper helper;
	
	public GameDataListener(GamesHelper helper) {
		this.helper = helper;
	}
	
	//---------------------------------------------------------------------
	//  Achievements
	//---------------------------------------------------------------------
	
	@Override
	public void syncAchievement(CardAchievement a) {
		if (helper.isSignedIn()) {
			// Targets above 1 are incremental and report progress; a target of 1 or less is a
			// one-shot unlock.
			if (a.unlockScore > 1) {
				int progress = a.score;
				if (progress > a.unlockScore)
					progress = a.unlockScore;
				if ("rating".equals(a.eventType)) {
					// rating achievements are reported as a percentage above the initial rating of 1500
					progress -= 1500;
					// Example: score 1600, target 1700 gives 100*100/200 = 50. A target of 1500 or
					// less counts as fully reached once the score meets it.
					progress = (a.unlockScore > 1500) ? (int) (Math.max(0, progress) * 100L / (a.unlockScore - 1500))
							: (a.score >= a.unlockScore ? 100 : 0);
				} else if (a.unlockScore >= 100) {
					// large targets are reported as a percentage
					progress = (int) (progress * 100L / a.unlockScore);
				}
				// A zero result, such as a rating at or below 1500, sends nothing.
				if (progress > 0)
					helper.getClient().setProgress(a.googleId, progress);
			} else if (!a.unlocked) {
				helper.getClient().unlock(a.googleId);
			}
		}
	}
	
	@Override
	public void unlockAchievement(CardAchievement a) {
		if (helper.isSignedIn()) {
			// Reveal comes first so a hidden achievement is visible before progress or unlock is
			// sent.
			helper.getClient().reveal(a.googleId);
			syncAchievement(a);
		}
	}
	
	@Override
	public void loadAchievements(AchievementManager a) {
		if (helper.isSignedIn()) {
			helper.getClient()
				.loadAchievements(new AchievementLoadCallback(this, a), false);
		}
	}
	
	//---------------------------------------------------------------------
	//  Leaderboards
	//---------------------------------------------------------------------

	@Override
	public void onLeaderboardUpdated(Leaderboard r) {
		if (helper.isSignedIn()) {
			helper.getClient().submitScore(r.googleId, r.score);
		}
	}

}
