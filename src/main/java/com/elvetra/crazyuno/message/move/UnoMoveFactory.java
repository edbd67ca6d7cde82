/*
 * Extends the shared move factory with this game's move types and installs itself as the shared
 * instance. createMove maps a typeName string to a fresh move object, and the static create
 * methods build moves directly, setting only the fields they are given. Each name tested in
 * createMove matches the typeName its move class sets in its constructor, so renaming a type means
 * changing both places.
 */
package com.elvetra.crazyuno.message.move;

import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.MoveFactory;

public class UnoMoveFactory extends MoveFactory {

    static {
        // Runs when the class is loaded, so loading it is enough to install this factory as the
        // shared instance.
        getInstance();
    }

    /**
     * Package-private; other packages reach the factory through getInstance.
     */
    UnoMoveFactory() {

    }

    @Override
    protected GameMove createMove(String typeName) {
        GameMove move = null;
        if ("DropCard".equals(typeName)) {
            move = new DropCardMove();
        } else if ("FirstCard".equals(typeName)) {
            move = new FirstCardMove();
        } else if ("DrawCard".equals(typeName)) {
            move = new DrawCardMove();
        } else if ("Pass".equals(typeName)) {
            move = new PassMove();
        } else if ("Challenge".equals(typeName)) {
            move = new ChallengeMove();
        } else if ("UnoMissedDrawTwo".equals(typeName)) {
            move = new UnoMissedDrawTwoMove();
        }
        else {
            // Names not listed here are left to the base factory's createMove.
            move = super.createMove(typeName);
        }
        return move;
    }

    /**
     * Lazy and unsynchronized; an instance that is not an UnoMoveFactory is replaced.
     */
    public static MoveFactory getInstance() {
        if (!(instance instanceof UnoMoveFactory)) {
            instance = new UnoMoveFactory();
        }
        return instance;
    }

    public static FirstCardMove createFirstCard() {
        return new FirstCardMove();
    }

    /**
     * challengeSucceeded stays 0 here.
     */
    public static ChallengeMove createChallenge(int challenged, int columnIndex) {
        ChallengeMove challengeMove = new ChallengeMove();
        challengeMove.challenged = challenged;
        challengeMove.columnIndex = columnIndex;
        return challengeMove;
    }

    public static PassMove createPass(int columnIndex) {
        PassMove passMove = new PassMove();
        passMove.columnIndex = columnIndex;
        return passMove;
    }

    public static DrawCardMove createDrawCard(int columnIndex) {
        DrawCardMove drawCardMove = new DrawCardMove();
        drawCardMove.columnIndex = columnIndex;
        return drawCardMove;
    }

    public static DropCardMove createDropCard(String cardId, String cardColor, int columnIndex) {
        DropCardMove dropCardMove = new DropCardMove();
        dropCardMove.cardId = cardId;
        dropCardMove.cardColor = cardColor;
        dropCardMove.columnIndex = columnIndex;
        return dropCardMove;
    }
}
