package com.elvetra.cardgame.model;

/**
 * Base turn state, where current player and winner start at -1.
 */
public abstract class TurnState {

    public int currentPlayer = -1;
    public int winnerIndex = -1;
    public int playerCount = 2;

    public abstract boolean isStarted();

}
