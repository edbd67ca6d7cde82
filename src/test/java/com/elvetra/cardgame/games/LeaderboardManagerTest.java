/*
 * Feeds scores to a leaderboard manager with this test as its listener, keeping each reported
 * change as id=score, then checks the accept results, the listener calls and the serialized state.
 */
package com.elvetra.cardgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Which scores change a leaderboard, and so are submitted: the best for increasing boards, any
 * change for the others, nothing at zero; the stored state and a definition loaded once.
 */
public class LeaderboardManagerTest implements LeaderboardListener {

	/**
	 * One increasing board and one that is not; no board has the wins event.
	 */
	private static final String DEFINITION = "{\"leaderboards\":["
			+ "{\"id\":\"points\",\"eventType\":\"points\",\"increasing\":true},"
			+ "{\"id\":\"rating\",\"eventType\":\"rating\",\"increasing\":false}]}";

	private final List<String> updated = new ArrayList<String>();
	private final LeaderboardManager boards = new LeaderboardManager();

	public void onLeaderboardUpdated(Leaderboard leaderboard) {
		updated.add(leaderboard.leaderboardId + "=" + leaderboard.score);
	}

	@Test
	public void scoresChangeTheBoardsByTheirRules() {
		boards.setListener(this);
		boards.loadDefinition(DEFINITION);
		// Loading twice must not duplicate the boards: toJson below lists each only once.
		boards.loadDefinition(DEFINITION);
		assertTrue(boards.accept(new LeaderboardScore("points", 40)));
		// 30 is below the best of 40, so the increasing board keeps 40.
		assertFalse(boards.accept(new LeaderboardScore("points", 30)));
		assertTrue(boards.accept(new LeaderboardScore("rating", 1600)));
		// The rating board takes a lower score, but the same 1550 again is no change.
		assertTrue(boards.accept(new LeaderboardScore("rating", 1550)));
		assertFalse(boards.accept(new LeaderboardScore("rating", 1550)));
		// Zero is refused even though it differs from 1550.
		assertFalse(boards.accept(new LeaderboardScore("rating", 0)));
		assertFalse(boards.accept(new LeaderboardScore("wins", 5)));
		assertEquals("[points=40, rating=1600, rating=1550]", updated.toString());
		assertEquals("{\"leaderboards\":[{\"id\":\"points\",\"score\":40},{\"id\":\"rating\",\"score\":1550}]}",
				boards.toJson());
	}

	@Test
	public void savedScoresAreKeptAndUnknownBoardsSkipped() {
		boards.loadDefinition(DEFINITION);
		// The saved 90 becomes the points board's best; the entry for the unknown id is dropped.
		boards.loadState("{\"leaderboards\":[{\"id\":\"gone\",\"score\":7},{\"id\":\"points\",\"score\":90}]}");
		// The listener is set after loading, so restoring the state reports nothing.
		boards.setListener(this);
		// Equal to the restored best, so not accepted; 91 is.
		assertFalse(boards.accept(new LeaderboardScore("points", 90)));
		assertTrue(boards.accept(new LeaderboardScore("points", 91)));
		assertEquals("[points=91]", updated.toString());
	}
}
