/*
 * A move with no fields of its own, sent under typeName "UnoMissedDrawTwo" and encoded as the
 * shared Move field string.
 */
package com.elvetra.crazyuno.message.move;

public class UnoMissedDrawTwoMove extends Move {

    public UnoMissedDrawTwoMove() {
        typeName = "UnoMissedDrawTwo";
    }

    @Override
    public String serialize() {
        return toFieldString();
    }

    @Override
    public void deserialize(String msg) {
        parseFields(msg);
    }
}
