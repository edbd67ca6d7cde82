/*
 * Forwards a click on the create-game button to its panel, which builds and shows the naming
 * dialog.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

class CreateGameClickListener implements View.OnClickListener {
  final CreateGamePanel panel;

  CreateGameClickListener(CreateGamePanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.showCreateGameDialog();
  }
}
