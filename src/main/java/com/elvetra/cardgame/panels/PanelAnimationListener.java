/*
 * Keeps a panel's visibility and the manager's current panel in step with its slide animation.
 */
package com.elvetra.cardgame.panels;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final PanelManager manager;
    private final PanelType type;
	private final boolean slidingIn;

    PanelAnimationListener(PanelManager panelManager, PanelType panelType, boolean newState) {
        manager = panelManager;
        type = panelType;
        slidingIn = newState;
        
    }

    public void onAnimationStart(Animation animation) {
        // The panel is made visible when its animation starts, whether it is sliding in or out, so
        // the outgoing panel stays on screen while it moves.
        manager.panels.get(type).setShown(true);
    }

	public void onAnimationRepeat(Animation animation) { }

	public void onAnimationEnd(Animation animation) {
	    manager.panels.get(type).setShown(slidingIn);
	    if(slidingIn) {
	        // currentPanel changes only when a slide-in finishes, not when the switch is
	        // requested.
	        manager.currentPanel = type;
	    }
	}

}
