/*
 * Signs into the Google games panel through TableHarness with GamesClient, whose static state
 * holds the defined achievements, the sign-in flag and the best scores; signOut clears the flag
 * after each test. The first test checks the request codes of the achievements and leaderboards
 * screens, wins a game and reads back the achievement states. After pause, it builds a separate
 * GamesManager with a Recorder to show that the saved state leaves nothing to sync. Finally it
 * returns a result for the achievements screen and checks that the panel is signed out. The second
 * test checks the logout button and that a later start stays signed out.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.games.AchievementListener;
import com.elvetra.cardgame.games.AchievementManager;
import com.elvetra.cardgame.games.CardAchievement;
import com.elvetra.cardgame.games.GamesManager;
import com.elvetra.cardgame.games.Leaderboard;
import com.elvetra.cardgame.games.LeaderboardListener;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.stats.CardActions;
import com.elvetra.crazyuno.stats.ShowDeckAction;
import com.google.android.gms.games.GamesClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play games on the googleplay build, from the start of the app: sign in and out, the
 * achievements and leaderboards screens, and what a won game unlocks, reveals and submits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GoogleGamingPanelTest {

	private TableHarness h;

	@After
	public void signOut() {
		h.finish();
		GamesClient.setPlayerSignedIn(false);
	}

	@Test
	public void signInScreensAndAWonGameSyncedAndKept() {
		// As in the Play console: the higher single-player wins achievements start hidden.
		GamesClient.defineAchievement("wins_single_player_10", 10, true);
		GamesClient.defineAchievement("wins_single_player_50", 50, true);
		GamesClient.defineAchievement("wins_single_player_100", 100, true);
		h = new TableHarness();
		assertTrue(PanelType.GOOGLE_GAMING.isVisibleInMenu());
		h.click(ViewIds.g_plus_icon);
		h.until("the Google panel", () -> h.view(ViewIds.google_sign_in_button).isShown());
		h.click(ViewIds.google_sign_in_button);
		// The logged-in holder shows right after the click, without running any frames.
		assertTrue(h.view(ViewIds.google_gaming_logged_in_holder).isShown());

		h.click(ViewIds.google_acvievements_btn);
		IntentForResult achievements = shadowOf(h.activity).getNextStartedActivityForResult();
		// The achievements request is kept so its intent can be fed back as a result at the end.
		assertEquals(10001, achievements.requestCode);
		h.click(ViewIds.google_leaderboards_btn);
		assertEquals(10002, shadowOf(h.activity).getNextStartedActivityForResult().requestCode);

		h.startGame();
		h.deal("0R5", "1R8");
		h.drag(h.handCard("1R8"), 200);
		h.until("the score submitted", () -> GamesClient.getBestScore("points_single_player") != null);
		Map<String, Integer> remote = remoteStates(h);
		assertEquals(GamesClient.STATE_UNLOCKED, (int) remote.get("wins_single_player_1"));
		// One win unlocks wins_single_player_1, reveals the hidden 10-win achievement and leaves
		// the 50-win one hidden.
		assertEquals(GamesClient.STATE_REVEALED, (int) remote.get("wins_single_player_10"));
		assertEquals(GamesClient.STATE_HIDDEN, (int) remote.get("wins_single_player_50"));

		// Saved on pause, the state is what a restarted app loads: nothing to unlock or submit again.
		h.controller.pause();
		Recorder restarted = new Recorder();
		GamesManager<CardActions, ShowDeckAction> games = new GamesManager<CardActions, ShowDeckAction>();
		// A separate manager gets the Recorder as both its achievement and leaderboard listener;
		// loadState runs before publishStats so that publishing starts from the saved state.
		games.setAchievementsClient(new CardActions());
		games.setLeaderboardsClient(new ShowDeckAction());
		games.addListeners(restarted, restarted);
		games.loadState();
		games.publishStats();
		// The achievement already unlocked is not synced again, and no leaderboard update is sent.
		assertFalse(restarted.synced.contains("wins_single_player_1"));
		assertTrue(restarted.boards.isEmpty());

		h.controller.resume();
		h.frames(5);
		// Returns the achievements intent with 10001 as the result code and no data; after five
		// frames the panel's helper reports signed out.
		shadowOf(h.activity).receiveResult(achievements.intent, 10001, null);
		h.frames(5);
		assertFalse(((GoogleGamingPanel) CardApp.getPanelManager().getPanel(PanelType.GOOGLE_GAMING)).gamesHelper.isSignedIn());
	}

	@Test
	public void signsOutWithTheButton() {
		h = new TableHarness();
		h.click(ViewIds.g_plus_icon);
		h.until("the Google panel", () -> h.view(ViewIds.google_sign_in_button).isShown());
		h.click(ViewIds.google_sign_in_button);
		// Logging out switches the panel back to its logged-out holder.
		h.click(ViewIds.google_logout_btn);
		assertTrue(h.view(ViewIds.google_gaming_logged_out_holder).isShown());
		// a later start does not sign in again on its own
		h.controller.pause().resume();
		h.frames(5);
		assertTrue(h.view(ViewIds.google_gaming_logged_out_holder).isShown());
	}

	/** The achievement states the games service holds, as the app's signed-in client loads them. */
	private static Map<String, Integer> remoteStates(TableHarness h) {
		// Filled by the load's callback during the single frame run below.
		final Map<String, Integer> states = new HashMap<String, Integer>();
		GamesClient client = ((GoogleGamingPanel) CardApp.getPanelManager().getPanel(PanelType.GOOGLE_GAMING)).gamesHelper.getClient();
		client.loadAchievements(new com.google.android.gms.games.a.c() {
			@Override
			public void a(int statusCode, com.google.android.gms.games.a.b buffer) {
				for (com.google.android.gms.games.a.a achievement : buffer) {
					states.put(achievement.a(), achievement.b());
				}
			}
		}, false);
		// One frame lets the callback run; the assert fails the test if no wins_single_player_1
		// entry has arrived by then.
		h.frames(1);
		assertNotNull(states.get("wins_single_player_1"));
		return states;
	}

	/**
	 * Collects the achievement ids passed to syncAchievement or unlockAchievement in synced and
	 * the leaderboard ids in boards; loadAchievements does nothing.
	 */
	private static class Recorder implements AchievementListener, LeaderboardListener {
		final List<String> synced = new ArrayList<String>();
		final List<String> boards = new ArrayList<String>();

		public void syncAchievement(CardAchievement a) {
			synced.add(a.achievementId);
		}

		public void loadAchievements(AchievementManager a) {
		}

		public void unlockAchievement(CardAchievement a) {
			synced.add(a.achievementId);
		}

		public void onLeaderboardUpdated(Leaderboard leaderboard) {
			boards.add(leaderboard.leaderboardId);
		}
	}
}
