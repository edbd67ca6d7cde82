/*
 * Opens the store page for the game whose package name is held in the view's tag. That view must
 * have a non-null tag, since onClick calls toString on it. The owner's activity serves as context.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.support.CardGameUtils;

class MoreGameClickListener implements View.OnClickListener {
	final MoreGamesPanel owner;
	private final View view;

	MoreGameClickListener(MoreGamesPanel owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String packageName = view.getTag().toString();
		String marketUrl = CardGameUtils.getMarketUrl(packageName);
		CardGameUtils.openMarketLink(owner.activity, marketUrl);
	}
};
