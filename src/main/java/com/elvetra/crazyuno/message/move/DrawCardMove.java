/*
 * A draw-card move with no fields of its own, so its wire form is exactly the shared Move field
 * string.
 */
package com.elvetra.crazyuno.message.move;

public class DrawCardMove extends Move {

    public DrawCardMove() {
        typeName = "DrawCard";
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
