/*
 * A challenge move that appends two integer flags after the shared Move fields; its typeName
 * "Challenge" is the key UnoMoveFactory.createMove uses to rebuild it.
 */
package com.elvetra.crazyuno.message.move;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

/**
 * Wire form: the Move field string, then challenged, then challengeSucceeded, comma-separated.
 */
public class ChallengeMove extends Move {

    public ChallengeMove() {
        typeName = "Challenge";
    }

    public int challenged = 0;

    public int challengeSucceeded = 0;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(toFieldString()).append(",");
        sb.append(challenged).append(",");
        sb.append(challengeSucceeded);
        return sb.toString();
    }

    @Override
    public void deserialize(String msg) {
        // parseFields sits outside the try, so a malformed position or Move field still throws to
        // the caller.
        String rem = parseFields(msg);
        try {
            StringTokenizer tokenizer = new StringTokenizer(rem, ",");
            challenged = Integer.parseInt(tokenizer.nextToken());
            challengeSucceeded = Integer.parseInt(tokenizer.nextToken());
        } catch (Exception exception) {
            // A missing or non-numeric flag is only logged; a flag read before the failure keeps
            // its new value.
            Log2.errorTrace("ChallengeMove", "Problem", exception);
        }
    }
}
