/*
 * Next button handler: asks the panel manager which panel follows the current one, then shows that
 * panel asynchronously through the same manager.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelManager;

class NextPageListener implements View.OnClickListener {
  final NavigationPanel panel;

  NextPageListener(NavigationPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    PanelManager panelManager = CardApp.getPanelManager();
    panelManager.showPanelAsync(panelManager.nextPanel());
  }
}
