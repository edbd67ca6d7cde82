/*
 * Asks the renderer to update the deck when its animation finishes. The start callback does
 * nothing.
 */
package com.elvetra.cardgame.gui.animation;

import com.elvetra.cardgame.CardApp;

class DeckUpdateListener implements AnimationListener {

	@Override
	public void onAnimationFinished(CardAnimation ca) {
		CardApp.getActivity().renderer.updateDeck();
	}

	@Override
	public void onAnimationStarted(CardAnimation ca) {

	}

}
