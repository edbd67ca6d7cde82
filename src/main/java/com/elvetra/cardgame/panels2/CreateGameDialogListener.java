package com.elvetra.cardgame.panels2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.lobby.message.CreateGameMessage;
import com.elvetra.cardgame.lobby.message.MessageFactory;

/**
 * Builds a create-game message from the typed name and sends it.
 */
class CreateGameDialogListener implements
    DialogInterface.OnClickListener {
  final CreateGamePanel panel;
  private final EditText gameNameField;

  CreateGameDialogListener(CreateGamePanel panel, EditText gameNameField) {
    this.panel = panel;
    this.gameNameField = gameNameField;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    CreateGameMessage cgm = MessageFactory.createGame();
    // An empty field is sent as no name, so the server gives the game its default name.
    String gameName = gameNameField.getText().toString();
    cgm.gameName = gameName.length() > 0 ? gameName : null;
    CardApp.sendMessage(cgm.serialize());
    dialog.dismiss();
  }
}
