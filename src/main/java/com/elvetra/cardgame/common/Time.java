/*
 * Static access to the current time, delegating to the Clock last passed to setClock, or the
 * system clock by default.
 */
package com.elvetra.cardgame.common;

public class Time {

    private static Clock clock = new SystemTimeClock();
    
    public static long now() {
        return clock.now();
    }

    public static void setClock(Clock clock) {
        Time.clock = clock;
    }
}
