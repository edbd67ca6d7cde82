package com.elvetra.cardgame.gui.overlay;

/**
 * How long the game view has been drawn; the renderer adds the time of every frame.
 */
public class Overlay {
  /**
   * Milliseconds, summed from the gaps between drawn frames. The renderer never resets it.
   */
  public long visibleMillis;
}
