/*
 * Abstracts the current time in milliseconds so Time can be given another source through setClock.
 */
package com.elvetra.cardgame.common;

public interface Clock {

    public long now();
}
