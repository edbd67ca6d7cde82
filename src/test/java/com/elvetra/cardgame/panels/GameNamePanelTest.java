/*
 * Opens the game panel of an offline table through TableHarness. One test clicks seat buttons and
 * waits for localSeat and the button labels to follow. The other stops a started game and plays a
 * new one, watching the play and stop buttons, the game phase and the table's started flag.
 * leaveLast runs after each test.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;
import com.elvetra.crazyuno.model.GamePhase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game panel offline: its title, the seat buttons and the stop button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameNamePanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	/**
	 * JUnit makes a new instance of the class for each test method, so each test builds its own
	 * harness before it runs.
	 */
	private final TableHarness h = new TableHarness();

	/**
	 * True when the seat button at that index shows exactly the given name.
	 */
	private boolean labelled(int index, String name) {
		return name.equals(h.seatButton(index).getText().toString());
	}

	@Test
	public void seatButtonsSitStandUpAndSwitchSeats() {
		h.click(ViewIds.menu_btn_game);
		assertEquals("Single player", ((TextView) h.view(ViewIds.game_name_text)).getText().toString());
		String name = Preferences.getPlayerName();
		// Offline, the player starts in seat 0 under the stored player name.
		h.until("the own seat labelled", () -> h.table.localSeat == 0 && labelled(0, name));

		h.seatButton(1).performClick();
		// Clicking another seat moves the player there and clears the label on the old seat.
		h.until("switched to seat 1", () -> h.table.localSeat == 1 && labelled(1, name) && !labelled(0, name));
		h.seatButton(1).performClick();
		// Clicking one's own seat stands the player up, which sets localSeat to -1.
		h.until("stood up", () -> h.table.localSeat == -1 && !labelled(1, name));
		h.seatButton(0).performClick();
		h.until("sat at seat 0", () -> h.table.localSeat == 0 && labelled(0, name));
	}

	@Test
	public void stopEndsTheGameAndPlayStartsANewOne() {
		h.startGame();
		h.settle();
		h.open(PanelType.GAME_PANEL);
		Button play = (Button) h.view(ViewIds.play_button);
		// While a game runs, the play button reads Resume and the stop button is shown.
		h.until("Stop and Resume", () -> h.view(ViewIds.stop_button).isShown() && "Resume".equals(play.getText().toString()));
		h.click(ViewIds.stop_button);
		h.until("the game stopped", () -> h.game().getModel().getState().phase == GamePhase.FINISHED
				&& !h.table.getState().started);
		h.until("Play and no Stop", () -> "Play".equals(play.getText().toString()) && !h.view(ViewIds.stop_button).isShown());
		assertTrue(play.isShown());
		h.click(ViewIds.play_button);
		h.until("a new game", () -> h.game().getModel().getState().phase != GamePhase.FINISHED
				&& h.table.getState().started);
	}
}
