/*
 * Records, turn by turn, who played each seat and at what rating, then checks the Elo outcome of a
 * started three-player game in which seat 1 was given 40 points. It also checks that a seat only
 * takes the name of who played it.
 */
package com.elvetra.cardgame.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.support.StoredValue;
import com.elvetra.crazyuno.ai.CrazyUnoGame;

import org.junit.Test;

import java.util.List;

/**
 * Elo ratings after a game, from the turns the room recorded for each seat.
 */
public class RatingTest {

	@Test
	public void theWinnerGainsWhatTheLoserLoses() {
		CrazyUnoGame game = new CrazyUnoGame();
		game.getModel().getState().playerCount = 3;
		game.startGame(new StartGameMove());
		game.getModel().getResult().lastScores[1] = 40;

		Stats stats = new Stats();
		stats.reset();
		// Five turns per seat; seat 2 has no name and is left out, so two ratings come back with
		// the winner first.
		for (int i = 0; i < 5; i++) {
			stats.record("ann", 0, 1500);
			stats.record("bob", 1, 1700);
			stats.record(null, 2, 1500);
		}
		List<StoredValue> rated = stats.analyze(game);
		assertEquals(2, rated.size());
		StoredValue bob = rated.get(0);
		StoredValue ann = rated.get(1);
		assertEquals("bob", bob.name);
		assertEquals("ann", ann.name);
		// bob, 1700, beat the average loser, 1500: a small gain; ann is judged against bob
		assertEquals(1700 + 29, bob.newRating, 0.01);
		// Ann loses half of Bob's 29-point gain: 1500 - 14.5 = 1485.5.
		assertEquals(1500 - 29 / 2.0, ann.newRating, 0.01);
	}

	@Test
	public void aSeatTakesOnlyTheNameOfWhoPlayedIt() {
		Stats stats = new Stats();
		stats.reset();
		stats.record("ann", 0, 1500);
		stats.record(null, 1, 1500);
		assertEquals("ann", stats.dominantName(0));
		// A seat recorded only with null has no dominant name.
		assertNull(stats.dominantName(1));
	}
}
