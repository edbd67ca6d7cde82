/*
 * Mutable turn fields for one game, with a compact text form used by GameModel.serializeState.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.model.TurnState;

public class GameState extends TurnState {

    public GamePhase phase = GamePhase.NOT_STARTED;

    public int direction;

    public int startPlayer;

    public String currentColor;

    public String previousColor;

    public Tile topCard;

    /**
     * The defaults are 4 players, direction 1 and color "Y".
     */
    public GameState() {
        playerCount = 4;
        direction = 1;
        currentColor = "Y";
    }

    /**
     * Defined through Rules.isInProgress, so every phase except NOT_STARTED and FINISHED counts as
     * started.
     */
    @Override
    public boolean isStarted() {
        return Rules.isInProgress(phase);
    }

    /**
     * The field order is phase, playerCount, currentPlayer, direction, currentColor.
     */
    public String toDelimited(String sep) {
        // With sep ":" a fresh state gives "NOT_STARTED:4:<currentPlayer>:1:Y"; startPlayer,
        // previousColor and topCard are not written.
        StringBuilder buf = new StringBuilder();
        buf.append(phase.name()).append(sep);
        buf.append(playerCount).append(sep);
        buf.append(currentPlayer).append(sep);
        buf.append(direction).append(sep);
        buf.append(currentColor);
        return buf.toString();
    }

}
