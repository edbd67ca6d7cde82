package com.elvetra.cardgame.panels2;

import com.elvetra.cardgame.panels.Panel;

/**
 * Base for panels that can show or hide a "More" button.
 */
public abstract class MoreGamesPanel extends Panel {

  /**
   * Call this to set visibility on the "More" button.
   */
  public abstract void setMoreGamesVisible(boolean visible);

}
