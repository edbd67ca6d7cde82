/*
 * Tracks a span of duration from the last reset, which counts as expired once that span passes or
 * after expire(). checkIdle restarts the span when no touch() came within timeout.
 */
package com.elvetra.cardgame.support;

import com.elvetra.cardgame.common.Time;

public class IdleTimer {
    private long duration;
    private long timeout = 20 * 1000;
    private long startTime;
    private long lastTouch;
    private boolean expired;

    public IdleTimer(long duration) {
        this.duration = duration;
        reset();
    }

    public void reset() {
        this.startTime = Time.now();
        this.expired = false;
    }

    public boolean isExpired() {
        return expired || (this.startTime + this.duration < Time.now());
    }

    public void expire() {
        expired = true;
    }

    public void touch() {
        this.lastTouch = Time.now();
    }

    public void checkIdle() {
        // lastTouch starts at 0, so before the first touch() every call resets.
        if (Time.now() - lastTouch > timeout) {
            reset();
        }
    }
}
