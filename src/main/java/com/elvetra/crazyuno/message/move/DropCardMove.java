/*
 * A card-play move that writes the card id and then the color after the shared Move fields;
 * deserialize reads them back in that order.
 */
package com.elvetra.crazyuno.message.move;

import java.util.StringTokenizer;

public class DropCardMove extends Move {

    public DropCardMove() {
        typeName = "DropCard";
    }

    public String cardId;

    public String cardColor;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(toFieldString()).append(",");
        sb.append(cardId).append(",");
        sb.append(cardColor);

        return sb.toString();
    }

    @Override
    public void deserialize(String msg) {
        String rem = parseFields(msg);
        // The first character of the remainder is dropped before splitting, unlike in
        // ChallengeMove and FirstCardMove.
        StringTokenizer tokenizer = new StringTokenizer(rem.substring(1), ",");
        cardId = tokenizer.nextToken();
        cardColor = tokenizer.nextToken();
    }
}
