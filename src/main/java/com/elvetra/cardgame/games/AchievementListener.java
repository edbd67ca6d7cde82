/*
 * Callbacks through which achievement stores report changes and request loads.
 */
package com.elvetra.cardgame.games;

public interface AchievementListener {
	
	void syncAchievement(CardAchievement achievement);
	void loadAchievements(AchievementManager manager);
	void unlockAchievement(CardAchievement achievement);

}
