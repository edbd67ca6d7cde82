package com.elvetra.cardgame.menuads;

import android.view.animation.Animation;

/**
 * Removes the ad view from the holder once it has slid out.
 */
class SlideOutListener implements Animation.AnimationListener {
	final MenuAdSlot slot;

	SlideOutListener(MenuAdSlot slot) {
		this.slot = slot;
	}

	public void onAnimationStart(Animation animation) { }

	public void onAnimationRepeat(Animation animation) { }

	/**
	 * Removal waits for the end of the animation, so the view is seen sliding out.
	 */
	public void onAnimationEnd(Animation animation) {
		slot.holder.removeAllViews();
		// Cleared along with the views, so the slot reads as empty afterwards.
		slot.currentView = null;
	}
}
