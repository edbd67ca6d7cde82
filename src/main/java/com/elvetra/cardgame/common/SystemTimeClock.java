/*
 * Default Clock used by Time, giving wall-clock milliseconds.
 */
package com.elvetra.cardgame.common;

final class SystemTimeClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
