package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.model.Scoreboard;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.ResultModel;
import com.elvetra.crazyuno.model.Rules;

import java.util.StringTokenizer;

/**
 * Client-side game state, read from a colon-separated state string.
 */
public class ClientModel extends com.elvetra.cardgame.gui.scene.ClientModel {
    /**
     * phase and currentColor stay null until a state string parses, and keep the values from
     * before a bad string.
     */
    public GamePhase phase;
    public String currentColor;
    public int direction;

    private ResultModel result = new ResultModel();

    @Override
    public Scoreboard getScoreboard() {
        return this.getResult();
    }

    public ClientModel() {
        // The deck is filled on construction so card name lookups work before any state arrives.
        Rules.fillDeck(this.bag);
    }

    @Override
    public void applyStatus(String state) {
        // A status carries a full state string, read as any other.
        applyState(state);
    }

    /**
     * Reads phase, player count, current player, direction and current color
     * from a colon-separated state string.
     *
     * @param input
     */
    @Override
    public void applyState(String input) {
        // Expected form is PHASE:numPlayers:currentPlayer:direction:color. Fields set before a
        // failure keep their new values.
        StringTokenizer tokens = new StringTokenizer(input, ":");

        try {
            this.phase = GamePhase.valueOf(tokens.nextToken());
            this.playerCount = Integer.parseInt(tokens.nextToken());
            this.currentSeat = Integer.parseInt(tokens.nextToken());
            this.direction = Integer.parseInt(tokens.nextToken());
            this.currentColor = tokens.nextToken();
        } catch(Exception e) {
            Log2.errorTrace("ClientModel", "Problem", e);
        }
        updateStarted();
    }

    @Override
    public int parseCurrentSeat(String state) {
        // Returns the third field, the current player; 0 if it is missing or not a number.
        StringTokenizer tokens = new StringTokenizer(state, ":");

        try {
            tokens.nextToken();
            tokens.nextToken();

            return Integer.parseInt(tokens.nextToken());
        } catch(Exception e) {
            Log2.errorTrace("ClientModel", "Problem", e);
        }

        return 0;
    }

    @Override
    public int parseDirection(String state) {
        // Returns the fourth field, the direction; 1 if it is missing or not a number.
        StringTokenizer tokens = new StringTokenizer(state, ":");

        try {
            tokens.nextToken();
            tokens.nextToken();
            tokens.nextToken();

            return Integer.parseInt(tokens.nextToken());
        } catch(Exception e) {
            Log2.errorTrace("ClientModel", "Problem", e);
        }

        return 1;
    }

    public ResultModel getResult() {
        return this.result;
    }

    @Override
    public int getHandSize() {
        // Fixed at 7 whatever playerCount holds; animateDealt uses it to play seven draw sounds.
        return 7;
    }

    @Override
    public void updateStarted() {
        this.started = Rules.isInProgress(this.phase);
    }
}
