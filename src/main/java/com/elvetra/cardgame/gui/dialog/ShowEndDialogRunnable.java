/*
 * Runs on the UI thread for each message the dialog receives. Only local messages are parsed. The
 * dialog is shown when the message matches the game_finished notification key and canShow allows
 * it. Every other message is ignored.
 */
package com.elvetra.cardgame.gui.dialog;

import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;

class ShowEndDialogRunnable implements Runnable {
	final GameEndDialog owner;
	private final String message;

	ShowEndDialogRunnable(GameEndDialog owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (LocalMessage.isLocalMessage(message)) {
			LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
			if (NotificationMessage.matchesKey(localMessage, "game_finished") && owner.canShow()) {
				owner.show();
			}
		}
	}
}
