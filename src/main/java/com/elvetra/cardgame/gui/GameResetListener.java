package com.elvetra.cardgame.gui;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.animation.AnimationListener;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.movemessage.PositionMove;

/**
 * Hides the hand of god once it has shown a move and the card it moved has arrived.
 */
public class GameResetListener implements AnimationListener {

	public GameResetListener(PositionMove move) {
	}

	@Override
	public void onAnimationFinished(CardAnimation ca) {
		// Runs each time an animation this listener is attached to finishes, whichever animation
		// ca is.
		CardApp.getBoard().handOfGod.visible = false;
	}

	@Override
	public void onAnimationStarted(CardAnimation ca) {
	}
}
