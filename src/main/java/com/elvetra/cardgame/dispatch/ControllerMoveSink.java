/*
 * Receives each parsed game move that the message queue worker hands on.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.movemessage.GameMove;

public interface ControllerMoveSink {
    void handleMove(GameMove move);
}
