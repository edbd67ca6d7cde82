/*
 * Connects an achievements reporter and a leaderboards reporter to their own stores, routes store
 * changes to listeners, and saves and restores both stores. Both client setters must run before
 * publishStats, which calls publish on each client. loadState reads each store's definition from a
 * raw resource and then its JSON state from encrypted preferences. saveState writes that JSON back
 * under the same keys, "achievements.state" and "leaderboards.state".
 */
package com.elvetra.cardgame.games;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.RawIds;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.util.ResourceText;
import com.elvetra.cardgame.support.Preferences;

public class GamesManager<A extends StatReporter, L extends ScoreReporter> {
	
	private A achievementsClient;
	private L leaderboardsClient;
	private ViewProvider viewProvider;
	
	/**
	 * The stores are created together with the manager, so the setters and addListeners can
	 * connect to them before any state is loaded.
	 */
	private AchievementManager achievementStore = new AchievementManager();
	private LeaderboardManager leaderboardStore = new LeaderboardManager();	
	
	/**
	 * The client gets the achievement store as its sink, so this must be called before publishStats()
	 * uses the client.
	 */
	public void setAchievementsClient(A achievementsClient) {
		this.achievementsClient = achievementsClient;
		this.achievementsClient.setSink(achievementStore);
	}

	public void setViewProvider(ViewProvider viewProvider) {
		this.viewProvider = viewProvider;
	}

	public ViewProvider getViewProvider() {
		return viewProvider;
	}

	public void setLeaderboardsClient(L leaderboardsClient) {
		this.leaderboardsClient = leaderboardsClient;
		this.leaderboardsClient.setSink(leaderboardStore);
	}
	
	public void addListeners(AchievementListener achievementListener, LeaderboardListener leaderboardListener) {
		achievementStore.setListener(achievementListener);
		leaderboardStore.setListener(leaderboardListener);
	}
	
	public void publishStats() {
		achievementsClient.publish();
		leaderboardsClient.publish();
	}


	public A getAchievementsClient() {
		return achievementsClient;
	}

	public void loadState() {
		loadAchievements();
		loadLeaderboards();
	}
	
	public void saveState() {
		saveAchievements();
		saveLeaderboards();
	}

	/**
	 * Only achievements are synced; leaderboards need no sync step.
	 */
	public void syncAchievements() {
		// Delegates to the store, which decides which achievements are pushed through its
		// listener.
		achievementStore.requestSync();
	}
	
	//---------------------------------------------------------------------
	// Specific achievement and leaderboard functionality follows
	//---------------------------------------------------------------------
	
	private void loadAchievements() {
		String definition = ResourceText.readRawResource(CardApp.getInstance(), RawIds.achievements_definition);
		// The definition is loaded before any saved state is applied.
		achievementStore.loadDefinition(definition);
		String state = Preferences.loadEncrypted("achievements.state");
		// When no state has been saved yet, only the definition is loaded and the missing state is
		// logged.
		if (state != null) {
			achievementStore.loadState(state);
		} else {
			Log2.info("Gaming", "Achievements state not persisted yet");
		}
	}

	private void saveAchievements() {
		// loadAchievements reads this same key back, so the two key strings must stay equal or
		// saved progress is not found.
		String state = achievementStore.toJson();
		Preferences.saveEncrypted(state, "achievements.state");
	}

	private void loadLeaderboards() {
		String definition = ResourceText.readRawResource(CardApp.getInstance(), RawIds.leaderboards_definition);
		leaderboardStore.loadDefinition(definition);
		String state = Preferences.loadEncrypted("leaderboards.state");
		if (state != null) {
			leaderboardStore.loadState(state);
		} else {
			Log2.info("Gaming", "Leaderboards state not persisted yet");
		}
	}

	private void saveLeaderboards() {
		String state = leaderboardStore.toJson();
		// The key must match the one loadLeaderboards reads.
		Preferences.saveEncrypted(state, "leaderboards.state");
	}

}
