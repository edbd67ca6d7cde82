/*
 * Game phases; Rules.isInProgress counts all but NOT_STARTED and FINISHED as in progress.
 */
package com.elvetra.crazyuno.model;

public enum GamePhase {

    NOT_STARTED,

    FINISHED,

    WAIT_DEALING,

    WAIT_TRANSFER_FRIST_CARD,

    WAIT_FOR_MOVE,

    WAIT_FOR_MOVE_AFTER_DRAW,

    WAIT_FOR_CHALLENGE,

    WAIT_FOR_FINISH
}
