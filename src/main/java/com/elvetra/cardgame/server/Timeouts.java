/*
 * Groups public delay and timeout settings, which the constructor fills with defaults and callers
 * may overwrite.
 */
package com.elvetra.cardgame.server;

public class Timeouts
{
  public long retryDelay;
  public long shortDelay;
  public long sessionTimeout;
  public long tickDelay;
  public long requestTimeout;
  public long minDelay;
  public long idleTimeout;
  public long responseTimeout;
  public long pingInterval;

  public Timeouts()
  {
    // The computed defaults come to 3000, 1500, 30000, 2000, 300000 and 5000.
    retryDelay = 1000L * 3;
    shortDelay = 1000L + 500;
    sessionTimeout = 1000L * 30;
    tickDelay = 500;
    requestTimeout = 2 * 1000;
    minDelay = 200;
    idleTimeout = 5 * 60 * 1000;
    responseTimeout = 2 * 1000;
    pingInterval = 5 * 1000;
  }
}
