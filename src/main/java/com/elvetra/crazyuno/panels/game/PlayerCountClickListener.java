/*
 * Reads the clicked view's tag as a player count and sends a change-players move; a missing or
 * non-numeric tag makes the click do nothing.
 */
package com.elvetra.crazyuno.panels.game;

import android.view.View;

import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;

class PlayerCountClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		int number;
		try {
			number = Integer.parseInt(view.getTag().toString());
		} catch (Exception e) {
			return;
		}

		CrazyUnoApp.sendMove(UnoMoveFactory.changeNumPlayers(number));
	}
}
