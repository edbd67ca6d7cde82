/*
 * Mutable pair of start and end values with no ordering check.
 */
package com.elvetra.cardgame.support;

public class TimeSpan {
  public long start;
  public long end;
}
