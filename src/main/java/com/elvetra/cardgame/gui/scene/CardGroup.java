/*
 * Ordered list of cards that form one group, placed in the scene as a sprite. The order is the
 * list order: add appends, moveTo reinserts at an index and isBefore compares positions.
 */
package com.elvetra.cardgame.gui.scene;

import java.util.ArrayList;
import java.util.List;

public class CardGroup extends CardSprite {
	
	private List<Card> cards = new ArrayList<Card>();
	public String name;
	
	public CardGroup(String name) {
		this.name = name;
	}

	/**
	 * Matches on cardName; the first match wins, and null comes back when none matches.
	 */
	public Card findCard(String findName) {
		for (Card card : cards) {
			if (card.cardName.equals(findName))
				return card;
		}
		return null;
	}
	
	/**
	 * A card missing from the group has index -1, so it counts as before any card that is present.
	 */
	public boolean isBefore(Card one, Card two) {
		return cards.indexOf(one) < cards.indexOf(two);
	}

	/**
	 * The index is taken after removal: moving a to index 2 in a b c gives b c a.
	 */
	public void moveTo(Card card, int index) {
		cards.remove(card);
		cards.add(index, card);
	}

	public boolean contains(Card card) {
		return cards.contains(card);
	}

	public void add(Card card) {
		cards.add(card);
	}

	public int size() {
		return cards.size();
	}

	/**
	 * Any index outside 0..size-1 gives null instead of an exception.
	 */
	public Card getCard(int i) {
		Card card = null;
		try {
			card = cards.get(i);
		}
		catch (Exception e) {
		}
		return card;
	}

	public int indexOf(Card card) {
		return cards.indexOf(card);
	}

	public void clear() {
		cards.clear();
	}

	public void remove(Card card) {
		cards.remove(card);
	}

	/**
	 * Returns the live list, so changes made through it alter the group.
	 */
	public List<Card> getCards() {
		return cards;
	}

}
