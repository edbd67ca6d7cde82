/*
 * Callback that receives one incoming message as a string.
 */
package com.elvetra.cardgame.common;

public interface MessageListener {
    public void onMessage(String message);
}
