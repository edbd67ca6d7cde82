package com.elvetra.cardgame.common;

/**
 * Default clock backed by System.currentTimeMillis.
 */
final class SystemClock2 implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
