/*
 * Previous button handler: asks the panel manager which panel comes before the current one, then
 * shows that panel asynchronously.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelManager;

class PreviousPageListener implements View.OnClickListener {
  final NavigationPanel panel;

  PreviousPageListener(NavigationPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    PanelManager panelManager = CardApp.getPanelManager();
    panelManager.showPanelAsync(panelManager.previousPanel());
  }
}
