/*
 * Base for the game's moves: it adds deck-refill, target and card fields to PositionMove and gives
 * subclasses one shared way to write and read them. Subclasses call toFieldString first in
 * serialize and parseFields first in deserialize, then handle their own fields from the returned
 * remainder.
 */
package com.elvetra.crazyuno.message.move;

import com.elvetra.cardgame.movemessage.PositionMove;
import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class Move extends PositionMove {

    public int deckRefilled;

    public int targetIndex = -1;

    public List<String> cards = new ArrayList<>();

    /**
     * Example: deckRefilled 1, target 3, cards [a, b] gives "<pos>,1,3,a:b"; target -1 and no cards
     * gives "<pos>,1,-1,_".
     */
    public String toFieldString() {
        StringBuilder sb = new StringBuilder();
        sb.append(serializePosition()).append(",");
        sb.append(deckRefilled).append(",");
        sb.append(targetIndex).append(",");
        // With no cards a "_" is written so that the token count stays fixed.
        if (cards.isEmpty()) {
            sb.append("_");
        } else {
            sb.append(TokenUtils.join(cards, ":"));
        }
        return sb.toString();
    }

    /**
     * Reads the fields in the order toFieldString writes them: position, deckRefilled,
     * targetIndex, then the card token. It returns whatever follows for the subclass to parse.
     */
    public String parseFields(String msg) {
        String rem = parsePosition(msg);
        StringTokenizer tokenizer = new StringTokenizer(rem, ",");
        deckRefilled = Integer.parseInt(tokenizer.nextToken());
        targetIndex = Integer.parseInt(tokenizer.nextToken());
        String cardsToken = tokenizer.nextToken();
        // The "_" placeholder stands for an empty card list, so cards is left untouched.
        if (!"_".equals(cardsToken)) {
            TokenUtils.splitInto(cardsToken, cards, ":");
        }
        return TokenUtils.joinRemaining(tokenizer);
    }
}
