/*
 * Handles the alert's rate button. It opens rating, stores the step plus one under the shared key
 * and dismisses the dialog.
 */
package com.elvetra.cardgame.gui.dialog;

import android.content.DialogInterface;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;

class RateDialogClickListener implements DialogInterface.OnClickListener {
	final GameEndDialog owner;
	private final int rateStep;

	RateDialogClickListener(GameEndDialog owner, int rateStep) {
		this.owner = owner;
		this.rateStep = rateStep;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			CardGameUtils.rateApp(owner.activity);
			// show() passes step 0, so this stores 1, and later dialogs drop the rate button.
			Preferences.putInt(CardApp.getInstance(), owner.getRateImageTextKey(), rateStep + 1);
			dialog.dismiss();
	}
}
