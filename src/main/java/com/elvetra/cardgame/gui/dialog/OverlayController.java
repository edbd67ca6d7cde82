package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;

/**
 * The game screen's sensor camera control: listens to the sensors while the screen is shown.
 */
public class OverlayController extends SensorRotationController {

	public OverlayController(Activity activity) {
		super(activity);
	}

	/**
	 * hide stops what show started, so the two calls should pair up with the screen being shown.
	 */
	public void show() {
		startListening();
	}

	public void hide() {
		stopListening();
	}

	public void refresh() {
		updateButtonState();
	}
}
