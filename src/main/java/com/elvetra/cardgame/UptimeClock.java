/*
 * Gives the shared Clock interface Android uptime in milliseconds.
 */
package com.elvetra.cardgame;

import android.os.SystemClock;

import com.elvetra.cardgame.common.Clock;

public class UptimeClock implements Clock {

  @Override
  public long now() {
    return SystemClock.uptimeMillis();
  }

}
