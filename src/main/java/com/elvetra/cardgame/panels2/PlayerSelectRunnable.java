/*
 * Runs on the UI thread for each queued message. Messages that are not local are ignored,
 * player-count and connection changes rebuild the seat rows, and join or position changes only
 * restyle the existing buttons.
 */
package com.elvetra.cardgame.panels2;

import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;

class PlayerSelectRunnable implements Runnable {
  final PlayerListPanel panel;
  private final String message;

  PlayerSelectRunnable(PlayerListPanel panel, String message) {
    this.panel = panel;
    this.message = message;
  }

  @Override
  public void run() {
    // Checked before parsing, so only local messages reach the parser.
    if (!LocalMessage.isLocalMessage(message)) {
      return;
    }
    LocalMessage lm = LocalMessageFactory.parseLocalMessage(message);

    // The player count is matched by type name and the rest by notification key; any other message
    // does nothing.
    if ("NumPlayersChanged".equals(lm.typeName)) {
      panel.refreshPlayers(panel.uiActivity);
    } else if (NotificationMessage.matchesKey(
        lm, "connected_changed")) {
      panel.refreshPlayers(panel.uiActivity);
    } else if (NotificationMessage.matchesKey(
        lm, "game_join_changed")) {
      panel.updatePlayerButtons(panel.uiActivity);
    } else if (NotificationMessage.matchesKey(
        lm, "positions_changed")) {
      panel.updatePlayerButtons(panel.uiActivity);
    }
  }
}
