package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.model.TurnState;

public class GameState extends TurnState {

    public GamePhase phase = GamePhase.NOT_STARTED;

    public int firstPlayer;

    public int startPlayer;

    public String startColor;

    public String label;

    public Tile topCard;

    /**
     * The defaults are 4 players, first player 1 and start color "Y".
     */
    public GameState() {
        playerCount = 4;
        firstPlayer = 1;
        startColor = "Y";
    }

    @Override
    public boolean isStarted() {
        return Rules.isInProgress(phase);
    }

    /**
     * The field order is phase, playerCount, currentPlayer, firstPlayer, startColor.
     */
    public String toDelimited(String sep) {
        StringBuilder buf = new StringBuilder();
        buf.append(phase.name()).append(sep);
        buf.append(playerCount).append(sep);
        buf.append(currentPlayer).append(sep);
        buf.append(firstPlayer).append(sep);
        buf.append(startColor);
        return buf.toString();
    }

}
