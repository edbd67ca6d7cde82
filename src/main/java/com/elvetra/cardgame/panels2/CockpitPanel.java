package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.Panel;

/**
 * The Cockpit houses the general purpose controls that remain
 * fixed when switching panels in the game.
 */
public class CockpitPanel extends Panel {

  public CockpitPanel() {
    super();
  }

  @Override
  public void onCreate(Activity activity, ViewGroup layout) {
    // Children are looked up inside the cockpit header, not the whole layout.
    panelView =
        (ViewGroup) layout.findViewById(ViewIds.cockpit_header);
    // Now for all children.
    addChild("startStop", new PlayPanel());
    // Each child is registered under a string key; reusing a key would register two children under
    // one name.
    addChild("disconnect", new DisconnectPanel());
    addChild("createGame", new CreateGamePanel());
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
  }
}
