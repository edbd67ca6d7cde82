/*
 * Plays a round won by seat 0 and checks the scores panel: seat 0 shows the player name and the
 * round's total, and every other seat row shows 0. It then resets the score with the game panel's
 * "Reset score" button and checks that the board reads zero. Next it starts another game, wins
 * again and resets with the scores panel's own button. winRound waits for both the model's
 * FINISHED phase and a positive seat 0 score in the table result. cell reads a text view from one
 * row of scores_holder.
 */
package com.elvetra.crazyuno.panels.game;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.PanelType;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GamePhase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scores panel's board after a round, and resetting the score from the game panel and from the
 * scores panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoreBoardPanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	private final TableHarness h = new TableHarness();

	/** Seat 0 plays its last card and wins the round. */
	private void winRound() {
		h.deal("0R5", "0R7");
		h.drag(h.handCard("0R7"), 200);
		h.until("the round scored", () -> h.game().getModel().getState().phase == GamePhase.FINISHED
				&& h.table.getState().getResult().scores[0] > 0);
	}

	private String cell(int row, int id) {
		// Rows are the children of scores_holder in seat order, so row 0 is the local player.
		View raw = ((ViewGroup) h.view(ViewIds.scores_holder)).getChildAt(row);
		return ((TextView) raw.findViewById(id)).getText().toString();
	}

	private void assertBoardAtZero() {
		h.open(PanelType.SCORES);
		// The wait is on score_text alone, so the last-round cell is checked only once the total
		// has already reached "0".
		h.until("the board at zero", () -> "0".equals(cell(0, R.id.score_text)));
		assertEquals(" (0)", cell(0, R.id.last_score_text));
	}

	@Test
	public void boardListsEachPlayerAndBothPanelsResetIt() {
		h.startGame();
		winRound();
		// With a single round played, the same number is expected as the total and inside the
		// last-round parentheses.
		int total = h.table.getState().getResult().scores[0];
		h.open(PanelType.SCORES);
		h.until("the board after the round", () -> String.valueOf(total).equals(cell(0, R.id.score_text)));
		assertEquals(Preferences.getPlayerName(), cell(0, R.id.username_text));
		assertEquals(" (" + total + ")", cell(0, R.id.last_score_text));
		ViewGroup board = (ViewGroup) h.view(ViewIds.scores_holder);
		// There is one board row per player.
		assertEquals(h.table.getState().playerCount, board.getChildCount());
		for (int row = 1; row < board.getChildCount(); row++) {
			assertEquals(h.table.getState().seats[row].userName, cell(row, R.id.username_text));
			assertEquals("0", cell(row, R.id.score_text));
		}

		h.open(PanelType.GAME_PANEL);
		View gamePanelReset = null;
		// The reset button has no id that the test uses, so it is found by its label among the
		// siblings of stop_button. If no child has that label, the click throws and the test
		// fails.
		ViewGroup buttons = (ViewGroup) h.view(ViewIds.stop_button).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if ("Reset score".equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
				gamePanelReset = buttons.getChildAt(i);
			}
		}
		gamePanelReset.performClick();
		assertBoardAtZero();

		h.click(ViewIds.play_button);
		// The next game must be started and dealt, and the UI settled, before winRound deals new
		// cards to seat 0.
		h.until("the next game dealt", () -> h.table.getState().started && h.table.getDiscardPile().size() > 0);
		h.settle();
		winRound();
		h.open(PanelType.SCORES);
		// This second reset comes from the scores panel itself, after a fresh win has made the
		// board non-zero again.
		h.click(ViewIds.reset_score_btn);
		assertBoardAtZero();
	}
}
