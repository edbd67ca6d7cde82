/*
 * Holds one game's table state and turns it into a text snapshot for one seat. The constructor
 * fixes the seat limits and fills the bag with the full deck. serializeForSeat combines the
 * GameState fields, the discard pile, each hand size, one seat's own cards and the ResultModel
 * summary.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.GameUtils;
import com.elvetra.cardgame.model.Scoreboard;
import com.elvetra.cardgame.model.Seat;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.model.TurnState;
import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameModel extends com.elvetra.cardgame.model.GameState {

    private GameState state = new GameState();

    private ResultModel result = new ResultModel();

    @Override
    public TurnState getTurnState() {
        return getState();
    }

    @Override
    public Scoreboard getScoreboard() {
        return getResult();
    }

    public GameModel() {
        MIN_PLAYERS = 2;
        MAX_SEATS = 6;
        seats = new Seat[MAX_SEATS];
        // fillDeck adds 2 × 4 colors × 16 values = 128 cards to the bag.
        Rules.fillDeck(bag);
    }

    /**
     * Layout: state, discard-pile size and cards, each seat's hand size, the given seat's cards, then
     * the results.
     */
    @Override
    public String serializeForSeat(int index) {
        StringBuilder sbNames = new StringBuilder();
        sbNames.append(serializeState()).append(",");

        sbNames.append(discardPile.cards.size()).append(",");
        if (discardPile.cards.size() > 0) {
            List<Tile> tiles = new ArrayList<>(discardPile.cards);
            // Reverses a copy, so the last card in the pile list is written first; the pile itself
            // is not reordered.
            Collections.reverse(tiles);
            sbNames.append(TokenUtils.join(GameUtils.labelsOf(tiles), ":")).append(",");
        }
        // Needs a non-null seat in each of the first playerCount slots.
        for (int i = 0; i < state.playerCount; i++) {
            sbNames.append(seats[i].hand.cards.size()).append(",");
        }
        // A negative index writes a hand size of 0 and no cards. Example: seat 1 holding cards x
        // and y writes "2,x:y,", while an empty hand writes only "0,". Readers therefore must use
        // the count to know whether a card token follows.
        if (index >= 0) {
            List<Tile> tiles = seats[index].hand.cards;
            sbNames.append(tiles.size()).append(",");
            if (tiles.size() > 0) {
                sbNames.append(TokenUtils.join(GameUtils.labelsOf(tiles), ":")).append(",");
            }
        } else {
            sbNames.append(0).append(",");
        }

        sbNames.append(result.summarize());

        return sbNames.toString();
    }

    @Override
    public String serializeState() {
        return state.toDelimited(":");
    }

    public GameState getState() {
        return state;
    }

    public ResultModel getResult() {
        return result;
    }
}
