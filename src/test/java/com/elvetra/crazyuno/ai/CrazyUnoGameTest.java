/*
 * Checks the game rules by calling CrazyUnoGame's move methods directly, with no screen or server.
 * Each test starts a deal with start(), then rigs the shared model with top() and hand() so the
 * outcome is fixed. It then asserts the returned ResultCode together with the turn, direction,
 * colour, phase and hand sizes. The helpers move cards between the draw pile, the discard pile and
 * the hands, so every card stays in exactly one place.
 */
package com.elvetra.crazyuno.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.model.UnoCard;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * The rules the local and online games rest on, played straight on CrazyUnoGame.
 */
public class CrazyUnoGameTest {

	private final CrazyUnoGame game = new CrazyUnoGame();
	private final GameModel model = game.getModel();
	private final GameState state = model.getState();

	/**
	 * startGame must report GAME_STARTED before dealing and turning up the first card. The turn
	 * and direction are then forced to seat 0, going upward, whatever the deal left, so the turn
	 * arithmetic in the tests is fixed.
	 */
	private void start(int players) {
		state.playerCount = players;
		assertEquals(ResultCode.GAME_STARTED, game.startGame(new StartGameMove()).resultCode);
		assertTrue(game.dealCards().resultCode.success);
		assertTrue(game.transferFirstCard().resultCode.success);
		state.currentPlayer = 0;
		state.direction = 1;
	}

	/**
	 * Pulls the card out of the draw pile, the discard pile and every hand, so that adding it
	 * anywhere afterwards never holds the card twice.
	 */
	private Tile take(String label) {
		Tile card = model.bag.findByLabel(label);
		model.drawPile.removeCard(card);
		model.discardPile.removeCard(card);
		for (int i = 0; i < state.playerCount; i++) {
			model.seats[i].hand.removeCard(card);
		}
		return card;
	}

	/**
	 * Puts the seat's old cards back on the draw pile before taking the new ones, so the total
	 * number of cards in play stays the same.
	 */
	private void hand(int seat, String... labels) {
		CardPile hand = model.seats[seat].hand;
		model.drawPile.cards.addAll(hand.cards);
		hand.clear();
		for (String label : labels) {
			hand.cards.add(take(label));
		}
	}

	/**
	 * Sets the discard top, the top card and its colour, and reopens the turn for a move. Call it
	 * before hand(), because take() also pulls the card from hands.
	 */
	private void top(String label) {
		Tile card = take(label);
		model.discardPile.cards.add(card);
		state.topCard = card;
		state.currentColor = card.letter;
		state.phase = GamePhase.WAIT_FOR_MOVE;
	}

	private ResultCode drop(int seat, String label, String color) {
		return game.playCard(UnoMoveFactory.createDropCard(label, color, seat)).resultCode;
	}

	@Test
	public void aDropMustMatchColourOrNumber() {
		start(2);
		top("0R5");
		hand(0, "0G3", "0R7", "1G5", "0B2");
		assertEquals(ResultCode.ILLEAGAL_MOVE, drop(0, "0G3", "G"));
		assertEquals(ResultCode.CARD_NOT_IN_HAND, drop(0, "0Y1", "Y"));
		assertEquals(ResultCode.NOT_YOUR_TURN, drop(1, "0R7", "R"));
		// A matching colour succeeds, the card lands on the discard pile and the turn passes to
		// seat 1.
		assertEquals(ResultCode.SUCCESS, drop(0, "0R7", "R"));
		assertEquals("0R7", model.discardPile.top().label);
		assertEquals(1, state.currentPlayer);
		state.currentPlayer = 0;
		// Turns the top card back to a 5 while the colour stays red, so the green 5 can only match
		// by number.
		state.topCard = model.bag.findByLabel("0R5");
		assertEquals(ResultCode.SUCCESS, drop(0, "1G5", "G"));
		assertEquals("G", state.currentColor);
	}

	@Test
	public void drawThenPass() {
		start(2);
		top("0R5");
		hand(0, "0G3");
		Tile playable = take("0R9");
		// Appended at the end of the draw pile. The assertion below shows that drawing takes this
		// last card.
		model.drawPile.cards.add(playable);
		// Passing is refused until the seat has drawn.
		assertEquals(ResultCode.ERROR, game.passTurn(UnoMoveFactory.createPass(0)).resultCode);
		Move draw = UnoMoveFactory.createDrawCard(0);
		assertTrue(game.drawCard((com.elvetra.crazyuno.message.move.DrawCardMove) draw).resultCode.success);
		assertTrue(model.seats[0].hand.cards.contains(playable));
		assertEquals(GamePhase.WAIT_FOR_MOVE_AFTER_DRAW, state.phase);
		assertEquals(0, state.currentPlayer);
		assertTrue(game.passTurn(UnoMoveFactory.createPass(0)).resultCode.success);
		assertEquals(GamePhase.WAIT_FOR_MOVE, state.phase);
		assertEquals(1, state.currentPlayer);
	}

	@Test
	public void reverseAndSkip() {
		start(4);
		top("0R5");
		hand(0, "0R10", "0Y1");
		// With 0R10, the direction flips to -1, so in a game of four seats the turn goes from seat
		// 0 to seat 3.
		assertEquals(ResultCode.SUCCESS, drop(0, "0R10", "R"));
		assertEquals(-1, state.direction);
		assertEquals(3, state.currentPlayer);
		hand(3, "0R12", "0Y2");
		// From seat 3, going down, 0R12 passes over seat 2 and lands on seat 1.
		assertEquals(ResultCode.SUCCESS, drop(3, "0R12", "R"));
		assertEquals(1, state.currentPlayer);
		hand(1, "0R11", "0Y3");
		int before = model.seats[0].hand.size();
		// 0R11 makes seat 0 draw two and also passes over it: from seat 1 the turn goes past seat
		// 0 to seat 3.
		assertEquals(ResultCode.SUCCESS, drop(1, "0R11", "R"));
		assertEquals(before + 2, model.seats[0].hand.size());
		assertEquals(3, state.currentPlayer);
	}

	@Test
	public void aWildCardSetsTheColour() {
		start(2);
		top("0R5");
		hand(0, "0Y14", "0Y1");
		// A wild card takes the colour given in the move, not its own letter. Afterwards only blue
		// matches, so the red 6 is refused.
		assertEquals(ResultCode.SUCCESS, drop(0, "0Y14", "B"));
		assertEquals("B", state.currentColor);
		hand(1, "0R6", "0B6", "0G2");
		assertEquals(ResultCode.ILLEAGAL_MOVE, drop(1, "0R6", "R"));
		assertEquals(ResultCode.SUCCESS, drop(1, "0B6", "B"));
	}

	@Test
	public void challengingAWildDrawFour() {
		start(2);
		top("0R5");
		hand(0, "0G13", "0R1", "0Y1");
		hand(1, "0B1", "0B2");
		// A wild draw four opens a challenge phase for the next seat instead of passing the turn
		// on.
		assertEquals(ResultCode.SUCCESS, drop(0, "0G13", "G"));
		assertEquals(GamePhase.WAIT_FOR_CHALLENGE, state.phase);
		assertEquals(1, state.currentPlayer);
		// seat 0 still held a red card: the challenge is won and the offender draws
		Move won = UnoMoveFactory.createChallenge(1, 1);
		// The challenge wins because seat 0 held 0R1, which matched the red top card. Seat 0 draws
		// four on top of its two cards, 2 + 4 = 6. Seat 1 keeps its 2 cards and its turn.
		assertTrue(game.challenge((com.elvetra.crazyuno.message.move.ChallengeMove) won).resultCode.success);
		assertEquals(1, ((com.elvetra.crazyuno.message.move.ChallengeMove) won).challengeSucceeded);
		assertEquals(6, model.seats[0].hand.size());
		assertEquals(2, model.seats[1].hand.size());
		assertEquals(1, state.currentPlayer);

		top("0R5");
		state.currentPlayer = 0;
		hand(0, "1G13", "0Y1");
		assertEquals(ResultCode.SUCCESS, drop(0, "1G13", "G"));
		Move lost = UnoMoveFactory.createChallenge(1, 1);
		// This time seat 0 held only 0Y1, which does not match red, so the challenge fails. Seat 1
		// draws six, 2 + 6 = 8, and loses the turn back to seat 0.
		assertTrue(game.challenge((com.elvetra.crazyuno.message.move.ChallengeMove) lost).resultCode.success);
		assertEquals(8, model.seats[1].hand.size());
		assertEquals(0, state.currentPlayer);

		top("0R5");
		hand(0, "0B13", "0Y1");
		hand(1, "0B1", "0B2");
		assertEquals(ResultCode.SUCCESS, drop(0, "0B13", "B"));
		// With 0 as the first argument, seat 1 takes the four without challenging, 2 + 4 = 6, and
		// the turn returns to seat 0.
		assertTrue(game.challenge(UnoMoveFactory.createChallenge(0, 1)).resultCode.success);
		assertEquals(6, model.seats[1].hand.size());
		assertEquals(0, state.currentPlayer);
	}

	@Test
	public void aMissedUnoDrawsTwoOnlyForASeatAtTheTableWhileAMoveIsAwaited() {
		start(2);
		top("0R5");
		hand(0, "0G13", "0R1");
		hand(1, "0B1");
		com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove missed = new com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove();
		missed.columnIndex = 1;
		// Seat 1 had one card and draws two, which makes 3.
		assertTrue(game.forceDrawTwo(missed).resultCode.success);
		assertEquals(3, model.seats[1].hand.size());
		// A seat index one past the last seat is refused.
		missed.columnIndex = GameModel.MAX_SEATS;
		assertFalse(game.forceDrawTwo(missed).resultCode.success);
		assertEquals(ResultCode.SUCCESS, drop(0, "0G13", "G"));
		missed.columnIndex = 0;
		// Refused during the challenge phase, which stays as it was: the penalty only applies
		// while a plain move is awaited.
		assertFalse(game.forceDrawTwo(missed).resultCode.success);
		assertEquals(GamePhase.WAIT_FOR_CHALLENGE, state.phase);
	}

	@Test
	public void theWinnerScoresTheOtherHands() {
		start(3);
		top("0R5");
		hand(0, "0R7");
		hand(1, "0Y14", "0G12", "0B3");
		hand(2, "0Y9");
		// Seat 0 plays its last card, so the round waits to be finished instead of passing the
		// turn.
		assertEquals(ResultCode.SUCCESS, drop(0, "0R7", "R"));
		assertEquals(GamePhase.WAIT_FOR_FINISH, state.phase);
		assertTrue(game.finishGame().resultCode.success);
		assertEquals(GamePhase.FINISHED, state.phase);
		// The winner scores the cards left in the other hands: 0Y14 counts 50, 0G12 counts 20, 0B3
		// counts 3 and 0Y9 counts 9, for 82 in all.
		assertEquals(50 + 20 + 3 + 9, model.getResult().lastScores[0]);
		assertEquals(82, model.getResult().scores[0]);
		assertEquals(0, model.getResult().scores[1]);
		assertTrue(game.isRoundWinner(0));
		assertFalse(game.isRoundWinner(1));

		// a new round starts from the whole deck again, with no card twice
		start(3);
		Set<String> labels = new HashSet<String>();
		int count = model.drawPile.size() + model.discardPile.size();
		for (Tile t : model.drawPile.cards) labels.add(t.label);
		for (Tile t : model.discardPile.cards) labels.add(t.label);
		for (int i = 0; i < 3; i++) {
			count += model.seats[i].hand.size();
			for (Tile t : model.seats[i].hand.cards) labels.add(t.label);
		}
		// Equal counts mean no label is found twice across the piles and hands.
		assertEquals(count, labels.size());
		assertEquals(model.discardPile.top(), state.topCard);
		assertEquals(82, model.getResult().scores[0]);
	}

	@Test
	public void theComputerPlaysALegalMove() {
		// Fifty fresh deals, with the last argument alternating between 0.2 and 0.9. Each chosen
		// drop must be in the hand, must match the top card, and must be accepted by playCard. Any
		// other move must be a draw, taken only when no card in the hand can be played.
		for (int i = 0; i < 50; i++) {
			game.stopGame(null);
			start(2);
			UnoCard top = (UnoCard) state.topCard;
			Move move = MoveChooser.chooseMove(0, model.seats[0].hand.cards, top, state.currentColor, 7,
					GamePhase.WAIT_FOR_MOVE, i % 2 == 0 ? 0.2f : 0.9f);
			if (move instanceof DropCardMove) {
				DropCardMove drop = (DropCardMove) move;
				UnoCard card = (UnoCard) model.bag.findByLabel(drop.cardId);
				assertTrue(model.seats[0].hand.cards.contains(card));
				assertTrue(MoveChooser.isPlayable(card, top, state.currentColor));
				assertEquals(ResultCode.SUCCESS, game.playCard(drop).resultCode);
			} else {
				assertEquals("DrawCard", move.typeName);
				assertTrue(MoveChooser.playableCards(model).isEmpty());
			}
		}
	}
}
