/*
 * A pass move with no fields of its own; its wire form is just the shared Move field string.
 */
package com.elvetra.crazyuno.message.move;

public class PassMove extends Move {

    public PassMove() {
        typeName = "Pass";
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
