package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;

public class CardPile {

	/**
	 * The last card in the list is the top.
	 */
	public List<Tile> cards = new ArrayList<Tile>();

	public void removeCard(Tile t) {
		cards.remove(t);
	}

	/**
	 * Returns null on an empty pile.
	 */
	public Tile top() {
		return cards.size() > 0 ? cards.get(cards.size() - 1) : null;
	}

	public int size() {
		return cards.size();
	}

	public void clear() {
		cards.clear();
	}
}
