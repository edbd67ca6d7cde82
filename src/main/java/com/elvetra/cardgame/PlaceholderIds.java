/*
 * Declares a final class that holds no fields or methods.
 */
package com.elvetra.cardgame;

public final class PlaceholderIds {
  
}
