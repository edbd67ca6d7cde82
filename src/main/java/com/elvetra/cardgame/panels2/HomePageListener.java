/*
 * Home button handler of the navigation bar: asks the panel manager to show the home panel
 * asynchronously, whatever panel is current.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelType;

class HomePageListener implements View.OnClickListener {
  final NavigationPanel panel;

  HomePageListener(NavigationPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    CardApp.getPanelManager().showPanelAsync(PanelType.HOME);
  }
}
