/*
 * Opens the store page for the package name stored as the link view's tag. It reads the view given
 * at construction, not the one clicked.
 */
package com.elvetra.cardgame.gui.dialog;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.support.CardGameUtils;

class GameLinkClickListener implements View.OnClickListener {
	final GameEndDialog owner;
	private final View view;

	GameLinkClickListener(GameEndDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String marketUrl = CardGameUtils.getMarketUrl(view.getTag().toString());
		CardGameUtils.openMarketLink(CardApp.getActivity(), marketUrl);
	}
}
