/*
 * A move carrying one card token, firstCard, written after the shared Move fields.
 */
package com.elvetra.crazyuno.message.move;

import java.util.StringTokenizer;

public class FirstCardMove extends Move {

    public FirstCardMove() {
        typeName = "FirstCard";
    }

    public String firstCard;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(toFieldString()).append(",");
        sb.append(firstCard);

        return sb.toString();
    }

    @Override
    public void deserialize(String msg) {
        String rem = parseFields(msg);
        StringTokenizer tokenizer = new StringTokenizer(rem, ",");
        // Only the first comma-separated token is read; anything after it is ignored, and an empty
        // remainder makes nextToken throw.
        firstCard = tokenizer.nextToken();
    }
}
