/*
 * Shared game state: up to MAX_SEATS seats, a tile bag and discard and draw piles, with turn
 * state, scoring and serialization left to subclasses.
 */
package com.elvetra.cardgame.model;

public abstract class GameState {

	public static int MIN_PLAYERS = 2;
	public static int MAX_SEATS = 8;
	public Seat[] seats = new Seat[MAX_SEATS];
	public TileBag bag = new TileBag();
	public CardPile discardPile = new CardPile();
	public CardPile drawPile = new CardPile();

	public abstract TurnState getTurnState();

	public abstract Scoreboard getScoreboard();

	public abstract String serializeForSeat(int seatNo);

	public abstract String serializeState();

}
