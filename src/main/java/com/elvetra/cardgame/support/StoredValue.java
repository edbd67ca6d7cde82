package com.elvetra.cardgame.support;

/**
 * Plain data holder with public fields and no behaviour.
 */
public class StoredValue {

  public String name;

  public double value;

  public int count;

  public double scale;

}
