/*
 * Plays single-player games against the computer through the real screen, using a TableHarness
 * that JUnit builds anew for each test and finishes afterwards. Most tests start from the menu,
 * then rig the server's deal with deal() or direct edits to the model. They act only by dragging
 * cards and clicking views. They then wait, frame by frame, for the table or the server model to
 * reach the expected state. Edits to the model are made while holding the game's lock, because the
 * local server's room runs on its own thread.
 */
package com.elvetra.crazyuno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GamePhase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A single-player game against the computer, played from the screen as a user plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SinglePlayerTest {

	private final TableHarness screen = new TableHarness();
	private final UnoTable table = screen.table;

	@After
	public void leave() {
		// Stops the activity so the refresh loop and the local server stop before the next test
		// builds its app.
		screen.finish();
	}

	@Test
	public void startsWithTheMenuOverTheBuiltTable() {
		assertTrue(table.initialized);
		// The table is built at start, with all 128 cards in its deck, before any game is started.
		assertEquals(128, table.getDeck().size());
		assertTrue(screen.view(ViewIds.home_panel).isShown());
		// 160 frames of 33 ms, about 5.3 seconds, let the splash leave and the menu show.
		screen.frames(160);
		assertFalse(screen.view(ViewIds.splash).isShown());
		assertTrue(screen.view(ViewIds.cockpit).isShown());
		assertEquals(0, table.localSeat);
	}

	@Test
	public void playsACardByDraggingItOntoThePile() {
		screen.startGame();
		assertFalse(screen.view(ViewIds.cockpit).isShown());
		assertEquals(7, table.getGroup(0).size());
		screen.deal("0R5", "0G3", "0R9", "0B7");
		// Drags the card 250 pixels upward, far enough to play it. The red 9 matches the red 5 on
		// the pile.
		screen.drag(screen.handCard("0R9"), 250);
		screen.until("the computer seats have moved", new TableHarness.Condition() {
			public boolean holds() {
				// Back on seat 0 with more than two cards on the pile, meaning the computer seats
				// have each played or drawn in turn.
				return table.getState().currentSeat == 0 && table.getDiscardPile().size() > 2;
			}
		});
		assertTrue(table.getDiscardPile().findCard("0R9") != null);
		assertTrue(table.getGroup(0).findCard("0R9") == null);
		screen.until("the hand counts shown", new TableHarness.Condition() {
			public boolean holds() {
				// The hand count shown for seat 1 has to catch up with its group on the table.
				return String.valueOf(table.getGroup(1).size()).contentEquals(
						((TextView) screen.view(ViewIds.current_result_p1).findViewById(ViewIds.result_txt)).getText());
			}
		});
		assertTrue(screen.view(ViewIds.player_on_turn_holder).isShown());
	}

	@Test
	public void aCardThatDoesNotMatchGoesBackToTheHand() {
		screen.startGame();
		screen.deal("0R5", "0G3", "0B7");
		Card card = screen.handCard("0G3");
		// The green 3 does not match the red 5, so the server refuses it. The card returns to the
		// hand, the turn stays with seat 0, and a message shows.
		screen.drag(card, 250);
		screen.settle();
		assertTrue(table.getGroup(0).getCards().contains(card));
		assertEquals(1, table.getDiscardPile().size());
		assertEquals(0, table.getState().currentSeat);
		assertTrue(screen.shownText("You cannot play that card"));
	}

	@Test
	public void aWildCardAsksForAColour() {
		screen.startGame();
		screen.deal("0R5", "0Y14", "0G3", "0B7");
		Card wild = screen.handCard("0Y14");
		screen.drag(wild, 250);
		screen.until("the colours", shown(R.id.cancel_choose_color));
		// Cancelling the colour choice leaves the wild card in the hand, so it can be dragged
		// again.
		screen.click(R.id.cancel_choose_color);
		screen.until("the colours hidden", new TableHarness.Condition() {
			public boolean holds() {
				return !screen.view(R.id.choose_color_holder).isShown();
			}
		});
		assertTrue(table.getGroup(0).getCards().contains(wild));
		screen.drag(wild, 250);
		screen.until("the colours", shown(R.id.color_blue_btn));
		screen.click(R.id.color_blue_btn);
		screen.until("the wild card on the pile", new TableHarness.Condition() {
			public boolean holds() {
				return table.getDiscardPile().findCard("0Y14") != null;
			}
		});
		// Read from the server model, which records the chosen colour rather than the card's own
		// letter.
		assertEquals("B", screen.game().getModel().getState().currentColor);
	}

	@Test
	public void drawsWithTheButtonThenPasses() {
		screen.startGame();
		screen.deal("0R5", "0G3");
		synchronized (screen.game()) {
			// deal() left seat 0 with 0G3 alone. Appending 0R8 to the end of the draw pile makes
			// it the card drawn next, so the hand grows to two cards.
			screen.game().getModel().drawPile.cards.add(screen.game().getModel().bag.findByLabel("0R8"));
		}
		screen.until("the draw button", shown(R.id.draw_card_btn));
		screen.click(R.id.draw_card_btn);
		screen.until("the pass button", shown(R.id.pass_btn));
		assertEquals(2, table.getGroup(0).size());
		assertTrue(table.getGroup(0).findCard("0R8") != null);
		screen.click(R.id.pass_btn);
		screen.until("the next seat on turn", new TableHarness.Condition() {
			public boolean holds() {
				return table.getState().currentSeat != 0;
			}
		});
	}

	@Test
	public void flickingTheDrawPileDraws() {
		screen.startGame();
		screen.deal("0R5", "0G3");
		Card top = table.getDeck().getCard(0);
		// A short flick of 100 pixels on the deck's first card draws a card instead of moving it.
		screen.drag(top, 100);
		screen.until("a drawn card", new TableHarness.Condition() {
			public boolean holds() {
				return table.getGroup(0).size() == 2;
			}
		});
	}

	/**
	 * Empties seat 3's hand, gives it 0G13 and 0Y1 and puts it on turn. The computer at seat 3
	 * then plays the wild draw four against seat 0, which is shown the challenge button.
	 */
	private void wildDrawFourFromSeat3() {
		screen.startGame();
		screen.deal("0R5", "0G3");
		synchronized (screen.game()) {
			com.elvetra.crazyuno.model.GameModel model = screen.game().getModel();
			model.drawPile.cards.addAll(model.seats[3].hand.cards);
			model.seats[3].hand.clear();
			giveSeat3("0G13", "0Y1");
			model.getState().currentPlayer = 3;
		}
		screen.until("the challenge", shown(R.id.challenge_btn));
	}

	/** Moves the cards into seat 3's hand on the server, from the pile or any other hand. */
	private void giveSeat3(String... labels) {
		synchronized (screen.game()) {
			com.elvetra.crazyuno.model.GameModel model = screen.game().getModel();
			for (String label : labels) {
				com.elvetra.cardgame.model.Tile card = model.bag.findByLabel(label);
				model.drawPile.removeCard(card);
				// Only seats 0 to 2 are searched, since seat 3 is where the cards go.
				for (int i = 0; i < 3; i++) {
					model.seats[i].hand.removeCard(card);
				}
				model.seats[3].hand.cards.add(card);
			}
		}
	}

	@Test
	public void challengesAWildDrawFour() {
		wildDrawFourFromSeat3();
		screen.click(R.id.challenge_btn);
		// seat 3 held no red card: the challenge is lost and the challenger draws six
		screen.until("six cards drawn", new TableHarness.Condition() {
			public boolean holds() {
				return table.getGroup(0).size() == 7;
			}
		});
	}

	@Test
	public void winsAChallengeOfAWildDrawFour() {
		wildDrawFourFromSeat3();
		// Adds a red card, which matches the red 5 on the pile, so seat 3's wild draw four was not
		// allowed.
		giveSeat3("0R1");
		screen.click(R.id.challenge_btn);
		// seat 3 held a red card: the challenge is won and seat 3 draws the four
		screen.until("four cards drawn by seat 3 and the result shown", new TableHarness.Condition() {
			public boolean holds() {
				synchronized (screen.game()) {
					// Seat 3 held 0G13, 0Y1 and 0R1. After playing the wild card it has two, and 2
					// + 4 = 6. Seat 0 keeps its single card.
					return screen.game().getModel().seats[3].hand.size() == 6
							&& screen.shownText(screen.activity.getString(R.string.challenge_success));
				}
			}
		});
		assertEquals(1, table.getGroup(0).size());
	}

	@Test
	public void acceptsAWildDrawFour() {
		wildDrawFourFromSeat3();
		screen.click(R.id.draw_cards_btn);
		screen.until("four cards drawn and the next seat on turn", new TableHarness.Condition() {
			public boolean holds() {
				// Accepting costs four cards, 1 + 4 = 5, and moves the turn on.
				return table.getGroup(0).size() == 5 && table.getState().currentSeat != 0;
			}
		});
	}

	@Test
	public void theWandPlaysALegalMove() {
		screen.startGame();
		// Only 0R9 matches the red 5, so the wand's choice is certain.
		screen.deal("0R5", "0G3", "0R9");
		screen.until("the wand", shown(ViewIds.magic_wand_btn));
		screen.click(ViewIds.magic_wand_btn);
		screen.until("the wand's card on the pile", new TableHarness.Condition() {
			public boolean holds() {
				return table.getDiscardPile().findCard("0R9") != null;
			}
		});
	}

	@Test
	public void theGameEndsWithTheScoresAndANewOneDealsAgain() {
		screen.startGame();
		screen.deal("0R5", "0R7");
		synchronized (screen.game()) {
			// 490 points plus the other seats' hands take seat 0 past 500, which ends the game
			// with a win.
			screen.game().getModel().getResult().scores[0] = 490;
		}
		screen.drag(screen.handCard("0R7"), 250);
		screen.until("the end of the game", new TableHarness.Condition() {
			public boolean holds() {
				return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You win!", org.robolectric.Shadows.shadowOf(dialog).getTitle());
		assertTrue(table.getState().getResult().scores[0] > 500);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		screen.until("a new deal", new TableHarness.Condition() {
			public boolean holds() {
				return table.getGroup(0).size() == 7 && table.getState().phase == GamePhase.WAIT_FOR_MOVE;
			}
		});
		// Confirming the dialog starts a new game with the scores set back to zero and seven cards
		// dealt.
		assertEquals(0, table.getState().getResult().scores[0]);
	}

	@Test
	public void soundSwitchesOffAndOn() {
		screen.click(ViewIds.sound_btn);
		assertFalse(com.elvetra.cardgame.CardApp.getSoundManager().isSoundsEnabled());
		screen.startGame();
		// With sound off, starting a game logs nothing under the RawSound tag.
		assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("RawSound").isEmpty());
		screen.click(ViewIds.sound_btn);
		screen.deal("0R5", "0R7", "0G3");
		screen.drag(screen.handCard("0R7"), 250);
		screen.until("a sound", new TableHarness.Condition() {
			public boolean holds() {
				return !org.robolectric.shadows.ShadowLog.getLogsForTag("RawSound").isEmpty();
			}
		});
	}

	/**
	 * Waits for a view to show, for use with until().
	 */
	private TableHarness.Condition shown(final int id) {
		return new TableHarness.Condition() {
			public boolean holds() {
				return screen.view(id).isShown();
			}
		};
	}
}
