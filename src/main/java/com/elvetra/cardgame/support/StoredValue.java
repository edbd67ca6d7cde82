/*
 * Mutable record of a name, score, rating and new rating.
 */
package com.elvetra.cardgame.support;

public class StoredValue {

  public String name;

  public double rating;

  public int score;

  public double newRating;

}
