/*
 * Callbacks a CardAnimation makes when it starts and when it finishes.
 */
package com.elvetra.cardgame.gui.animation;

public interface AnimationListener {
	void onAnimationFinished(CardAnimation ca);
	void onAnimationStarted(CardAnimation ca);
}
