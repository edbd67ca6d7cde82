package com.elvetra.cardgame.model;

public class Seat {

	public CardPile hand = new CardPile();

	public boolean active = true;

	/**
	 * Seats start active unless told otherwise.
	 */
	public Seat(boolean active) {
		this.active = active;
	}

}
