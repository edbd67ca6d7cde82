/*
 * Static helpers over GameState and its piles: moving a tile between piles, shuffling a tile list
 * in place, listing labels, emptying hands and piles, and counting free seats.
 */
package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameUtils {

	public static void moveCard(CardPile source, CardPile dest, Tile t) {
		source.removeCard(t);
		dest.cards.add(t);
	}

	public static void shuffle(List<Tile> tiles) {
		int l = tiles.size();
		if (l > 0) {
			Random r = new Random(System.currentTimeMillis());
			int cycles = r.nextInt(500) + 300;
			for (int i = 0; i < cycles; i++) {
				// Each cycle removes a random tile and puts it back at a random index in 0..l-1;
				// after removal the list holds l-1 tiles, so index l-1 appends it at the end.
				Tile temp = tiles.remove(r.nextInt(l));
				tiles.add(r.nextInt(l), temp);
			}
		}
	}

	public static List<String> labelsOf(List<Tile> tiles) {
		List<String> labels = new ArrayList<String>();
		for (Tile tile : tiles) {
			labels.add(tile.label);
		}
		return labels;
	}

	public static void resetGame(GameState model) {
		for (int i = 0; i < GameState.MAX_SEATS; i++) {
			if (model.seats[i] != null) {
				model.seats[i].hand.clear();
			}
		}
		model.discardPile.clear();
		model.drawPile.clear();
	}

	public static int countFreeSeats(GameState state) {
		int c = 0;
		// Only the first playerCount seats are checked, and each of them must be non-null.
		for (int i = 0; i < state.getTurnState().playerCount; i++) {
			if (state.seats[i].free) {
				c++;
			}

		}
		return c;
	}

}
