package com.elvetra.cardgame.gui;

/**
 * Called by the renderer after every frame it draws.
 */
public interface Refreshable {
  /**
   * Runs on the GL thread, so any view work has to be posted to the UI thread.
   */
  void refresh();
}
