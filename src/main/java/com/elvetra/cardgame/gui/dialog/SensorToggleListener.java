/*
 * Flips the controller's sensor mode between on and off on each click, saves it as the preference
 * and refreshes the button and text; clicks do nothing until the mode is decided.
 */
package com.elvetra.cardgame.gui.dialog;

import android.view.View;

import com.elvetra.cardgame.support.Preferences;

class SensorToggleListener implements View.OnClickListener {

    final SensorRotationController controller;

	SensorToggleListener(SensorRotationController sensorRotationController) {
        controller = sensorRotationController;
    }

    @Override
	public void onClick(View v) {
        if (controller.sensorMode == SensorMode.UNKNOWN_SENSORS) return;
		if (controller.sensorMode == SensorMode.BUTTON_ON) {
			controller.sensorMode = SensorMode.BUTTON_OFF;
		} else {
			controller.sensorMode = SensorMode.BUTTON_ON;
		}
		Preferences.setSensorsOn(controller.isSensorsOn());
        controller.updateButtonState();
		
	}	
	
}
