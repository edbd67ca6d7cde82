package com.elvetra.crazyuno.message;

import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the same deck-refill, target and card fields as Move, so a result can describe one turn.
 */
public class TurnRecord extends ResultMessage{

    public TurnRecord(ResultCode code) {
        super(code);
    }

    public int deckRefilled;

    /**
     * -1 means no target player.
     */
    public int targetIndex = -1;

    public List<String> cards = new ArrayList<>();

}
