package com.elvetra.cardgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Achievement matching and unlocking, the group reveal, and the stored state: the rules behind
 * what a finished game unlocks and reveals on the games services.
 */
public class AchievementManagerTest implements AchievementListener {

	/**
	 * Four increasing win totals with Google ids, a rating value and a wilds counter without ids.
	 */
	private static final String DEFINITION = "{\"achievements\":["
			+ "{\"id\":\"wins_1\",\"googleId\":\"wins_1\",\"eventType\":\"wins\",\"increasing\":true,\"unlockScore\":1},"
			+ "{\"id\":\"wins_10\",\"googleId\":\"wins_10\",\"eventType\":\"wins\",\"increasing\":true,\"unlockScore\":10},"
			+ "{\"id\":\"wins_50\",\"googleId\":\"wins_50\",\"eventType\":\"wins\",\"increasing\":true,\"unlockScore\":50},"
			+ "{\"id\":\"wins_100\",\"googleId\":\"wins_100\",\"eventType\":\"wins\",\"increasing\":true,\"unlockScore\":100},"
			+ "{\"id\":\"rating_1700\",\"eventType\":\"rating\",\"unlockScore\":1700},"
			+ "{\"id\":\"wilds_5\",\"eventType\":\"wilds\",\"unlockScore\":5}]}";

	private final List<String> synced = new ArrayList<String>();
	private final List<String> revealed = new ArrayList<String>();
	private final AchievementManager store = new AchievementManager();

	public void syncAchievement(CardAchievement a) {
		synced.add(a.achievementId + "=" + a.score);
	}

	public void loadAchievements(AchievementManager a) {
	}

	public void unlockAchievement(CardAchievement a) {
		revealed.add(a.achievementId);
	}

	@Test
	public void updatesMatchTheirEventUntilUnlocked() {
		store.setListener(this);
		store.loadDefinition(DEFINITION);
		// totals: an increasing achievement keeps the best value
		assertTrue(store.matches(new StatUpdate("wins", 3, 0)));
		assertFalse(store.matches(new StatUpdate("wins", 2, 0)));
		// any other value replaces it where not increasing
		store.matches(new StatUpdate("rating", 1650, 0));
		assertTrue(store.matches(new StatUpdate("rating", 1600, 0)));
		assertTrue(synced.contains("rating_1700=1600"));
		// counters add up, and the one reaching its score unlocks and stops counting
		for (int i = 0; i < 6; i++) {
			store.matches(new StatUpdate("wilds", 0, 1));
		}
		assertTrue(synced.contains("wilds_5=5"));
		assertFalse(synced.contains("wilds_5=6"));
		assertTrue(store.toJson().contains("{\"id\":\"wilds_5\",\"score\":5,\"unlocked\":true}"));
		// no update for another event
		assertFalse(store.matches(new StatUpdate("points", 500, 0)));
	}

	@Test
	public void unlockingTheHighestVisibleRevealsTheLowestHidden() {
		store.setListener(this);
		store.loadDefinition(DEFINITION);
		// wins_1 and wins_10 stay visible, so wins_10 is the highest visible one.
		hide("wins_50", "wins_100");
		store.matches(new StatUpdate("wins", 1, 0));
		assertTrue(revealed.isEmpty());
		// Unlocking wins_10 reveals only the lowest hidden one, wins_50, and not wins_100.
		store.matches(new StatUpdate("wins", 10, 0));
		assertEquals("[wins_50]", revealed.toString());
		// hidden ones count but are not synced themselves
		assertFalse(synced.toString().contains("wins_50"));
	}

	@Test
	public void savedStateIsLoadedOverTheDefinitionSkippingUnknownIds() {
		store.loadDefinition(DEFINITION);
		// The unknown id "gone" is skipped, wins_10 resumes at 4, and wins_1 stays unlocked.
		store.loadState("{\"achievements\":[{\"id\":\"gone\",\"score\":9,\"unlocked\":true},"
				+ "{\"id\":\"wins_10\",\"score\":4,\"unlocked\":false},{\"id\":\"wins_1\",\"googleId\":\"wins_1\",\"score\":1,\"unlocked\":true}]}");
		store.setListener(this);
		// The listener is set after loading, so only these updates are recorded.
		store.matches(new StatUpdate("wins", 4, 0));
		// 4 equals the stored score, so nothing syncs.
		assertFalse(synced.contains("wins_10=4"));
		store.matches(new StatUpdate("wins", 5, 0));
		assertTrue(synced.contains("wins_10=5"));
		// wins_1 was already unlocked, so later wins do not sync it.
		assertFalse(synced.toString().contains("wins_1="));
	}

	/** Hidden as the remote merge marks them. */
	private void hide(String... ids) {
		for (String id : ids) {
			store.findByGoogleId(id).hidden = true;
		}
	}
}
