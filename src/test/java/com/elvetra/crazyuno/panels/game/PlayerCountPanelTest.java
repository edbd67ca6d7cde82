/*
 * Drives the game panel's decrease and increase player-count buttons on a landscape Robolectric
 * screen through a TableHarness. stepTo keeps clicking a button while it is shown. After each
 * click it waits until the table state, the game model and the number of visible seat buttons all
 * show the new count. The test steps down until the decrease button hides, at 2, then up until the
 * increase button hides, at GameModel.MAX_SEATS.
 */
package com.elvetra.crazyuno.panels.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GameModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game panel's player count buttons: each step reaches the table and the local server, and
 * each bound hides the button that would pass it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlayerCountPanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	private final TableHarness h = new TableHarness();

	/**
	 * Only shown rows count, each by its number of children. For example, shown rows with 3 and 2
	 * buttons and two hidden rows give 5.
	 */
	private int seatButtons() {
		int count = 0;
		for (int row : new int[] {ViewIds.players_raw_0, ViewIds.players_raw_1, ViewIds.players_raw_2, ViewIds.players_raw_3}) {
			count += h.view(row).isShown() ? ((ViewGroup) h.view(row)).getChildCount() : 0;
		}
		return count;
	}

	/** Presses the button while it shows and checks that table, server and seats follow each step. */
	private void stepTo(int buttonId, int step) {
		Button button = (Button) h.view(buttonId);
		while (button.isShown()) {
			// The button names the count it leads to. At 4 players with step -1 it must read "3
			// players".
			int count = h.table.getState().playerCount + step;
			assertEquals(count + " players", button.getText().toString());
			h.click(buttonId);
			// The wait also requires the button to hide at the bound or to name the following
			// count. At 3 going down, it must hide or start with "2 ".
			h.until(count + " players", () -> h.table.getState().playerCount == count
					&& h.game().getModel().getState().playerCount == count && seatButtons() == count
					&& (!button.isShown() || button.getText().toString().startsWith((count + step) + " ")));
		}
	}

	@Test
	public void playerCountStepsBetweenTwoAndTheMaximum() {
		h.click(ViewIds.menu_btn_game);
		stepTo(R.id.num_players_decrease, -1);
		assertEquals(2, h.table.getState().playerCount);
		View increase = h.view(R.id.num_players_increase);
		// The increase button may appear only after the last decrease has been processed, so the
		// test waits for it.
		h.until("the increase button", increase::isShown);
		stepTo(R.id.num_players_increase, 1);
		assertEquals(GameModel.MAX_SEATS, h.game().getModel().getState().playerCount);
		assertFalse(increase.isShown());
	}
}
