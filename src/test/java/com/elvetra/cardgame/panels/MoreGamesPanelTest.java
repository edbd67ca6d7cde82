/*
 * Opens the more-games panel, checks that this game's entry and its separator are not shown, then
 * clicks each other entry and reads the activity Robolectric recorded as started: a VIEW intent
 * whose data is the market details URI of that game's package.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The more-games panel opens the market page of each other game and hides this one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MoreGamesPanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	@Test
	public void otherGamesOpenTheirMarketPagesAndThisOneIsHidden() {
		TableHarness h = new TableHarness();
		h.open(PanelType.MORE_GAMES);
		assertFalse(h.view(ViewIds.more_games_crazy_uno).isShown());
		assertFalse(h.view(ViewIds.more_games_crazy_uno_separator).isShown());
		// games and packages are parallel arrays, so index i of one must match index i of the
		// other; reorder both or neither.
		int[] games = {ViewIds.more_games_spades, ViewIds.more_games_septica, ViewIds.more_games_tablanet};
		String[] packages = {"com.elvetra.spades", "com.elvetra.septica", "com.elvetra.tablanet"};
		for (int i = 0; i < games.length; i++) {
			h.click(games[i]);
			// getNextStartedActivity takes the oldest recorded start off the list, so each click's
			// intent is read before the next click.
			Intent market = shadowOf(h.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=" + packages[i], market.getDataString());
		}
	}
}
