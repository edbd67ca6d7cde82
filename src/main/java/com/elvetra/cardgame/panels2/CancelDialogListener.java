/*
 * Negative-button handler for the create-game dialog: it only dismisses the dialog, so no create
 * message is sent.
 */
package com.elvetra.cardgame.panels2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final CreateGamePanel panel;

  CancelDialogListener(CreateGamePanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
