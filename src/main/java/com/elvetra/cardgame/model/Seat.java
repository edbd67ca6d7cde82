package com.elvetra.cardgame.model;

public class Seat {

	public CardPile hand = new CardPile();

	public boolean free = true;

	/**
	 * Seats start free unless told otherwise.
	 */
	public Seat(boolean free) {
		this.free = free;
	}

}
