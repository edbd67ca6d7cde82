/*
 * Plays a whole single-player game at the fewest players, letting the hint move play each of seat
 * 0's turns. It then reads the stats list row by row and checks the headers and the games-played
 * row. After the activity is destroyed, a fresh harness must show the same rows, so the stats
 * outlive the app instance.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GamePhase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The stats panel after a game played to its end, and again after the app starts anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StatsPanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	/** The rows as the list shows them: a header's title, or a stat's label and points. */
	private static List<String> rows(TableHarness h) {
		// Each adapter item is rendered with getView instead of reading the list's children, so
		// rows off screen count too. A row with a title view is a header; any other row is its
		// description and points joined by a space, for example Games played 1.
		ListView list = (ListView) h.view(ViewIds.stats_list);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView title = (TextView) row.findViewById(ViewIds.item_stat_title);
			rows.add(title != null ? title.getText().toString() : ((TextView) row.findViewById(ViewIds.item_stat_description))
					.getText() + " " + ((TextView) row.findViewById(ViewIds.item_stat_points)).getText());
		}
		return rows;
	}

	@Test
	public void playedGameIsListedPerModeAndSurvivesARestart() {
		TableHarness h = new TableHarness();
		h.click(ViewIds.menu_btn_game);
		Button fewer = (Button) h.view(R.id.num_players_decrease);
		while (fewer.isShown()) {
			int count = h.table.getState().playerCount - 1;
			h.click(R.id.num_players_decrease);
			// count is one below the player count before the click, and the wait ends when the
			// button text begins with count - 1. For example, with 4 players, count is 3 and the
			// text must begin with "2 ", unless the button has hidden.
			h.until("fewer players", () -> !fewer.isShown() || fewer.getText().toString().startsWith((count - 1) + " "));
		}
		h.startGame();
		// Seat 0 plays the hint move on each of its turns until the game ends.
		while (h.game().getModel().getState().phase != GamePhase.FINISHED) {
			// Seat 0's turn is recognised by the wand button showing while input is not blocked;
			// the wait also ends if the game has finished.
			h.until("a turn of seat 0 or the end", () -> h.game().getModel().getState().phase == GamePhase.FINISHED
					|| h.view(ViewIds.magic_wand_btn).isShown() && !CrazyUnoApp.getInputState().isBlocked());
			if (h.game().getModel().getState().phase != GamePhase.FINISHED) {
				h.activity.magicMove(null);
				h.frames(5);
			}
		}
		h.open(PanelType.STATS);
		h.until("the game in the stats", () -> rows(h).contains("Games played 1"));
		List<String> rows = rows(h);
		// Row positions: the Multiplayer header first with Rating 1500 under it, and the Single
		// player header at index 6 with Games played 1 under it.
		assertEquals("Multiplayer", rows.get(0));
		assertEquals("Rating 1500", rows.get(1));
		assertEquals("Single player", rows.get(6));
		assertEquals("Games played 1", rows.get(7));

		// Takes the activity through pause, stop and destroy before a new harness builds the app
		// again, as a restart would.
		h.controller.pause().stop().destroy();
		TableHarness restarted = new TableHarness();
		restarted.open(PanelType.STATS);
		assertEquals(rows, rows(restarted));
	}
}
