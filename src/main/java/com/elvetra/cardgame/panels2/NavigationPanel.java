/*
 * Binds the cockpit's previous, home and next buttons, found inside the navigation container, to
 * listeners that ask the panel manager to switch panels.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.Panel;

/**
 * Navigation buttons of the cockpit: previous panel, home and next panel.
 */
public class NavigationPanel extends Panel {

  public NavigationPanel() {
    super();
  }

  @Override
  public void onCreate(Activity activity, ViewGroup layout) {
    panelView = (ViewGroup) layout.findViewById(ViewIds.cockpit_navigation);

    // The buttons are searched within panelView rather than the whole layout, so panelView must be
    // assigned first.
    leftButton = (Button) panelView.findViewById(ViewIds.nav_btn_left);
    homeButton = (Button) panelView.findViewById(ViewIds.nav_btn_home);
    rightButton = (Button) panelView.findViewById(ViewIds.nav_btn_right);
    // New listeners are created on each onCreate call, so calling it again rebinds the buttons to
    // fresh listeners.
    leftButton.setOnClickListener(new PreviousPageListener(this));
    rightButton.setOnClickListener(new NextPageListener(this));
    homeButton.setOnClickListener(new HomePageListener(this));
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
  }

  private Button leftButton;
  private Button homeButton;
  private Button rightButton;
}
