/*
 * Sets up the more-games panel. For each of four game ids, it finds the entry view by resource
 * name. When the entry's tag equals this app's package name, the entry and its separator are
 * hidden. Every entry gets a store-link click listener. onResume and onPause do nothing.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.support.CardGameUtils;

public class MoreGamesPanel extends ToggleablePanel {
	@Override
	public void onCreate(Activity activity, ViewGroup parentViewGroup) {
		this.activity = activity;
		
		panelView = (ViewGroup) this.activity.findViewById(ViewIds.more_games_panel);
		addMoreGame("crazy_uno");
		addMoreGame("spades");
		addMoreGame("septica");
		addMoreGame("tablanet");
	}
	
	@Override
	public void onResume(Activity activity) {
	}
	
	@Override
	public void onPause(Activity activity) {
	}

	private void addMoreGame(String id) {
		// Resource names are built from the id, for example "more_games_spades" with its separator
		// "more_games_spades_separator".
		View view = activity.findViewById(CardGameUtils.getResourceId(CardApp.getInstance(), "more_games_" + id));
		if (CardApp.getInstance().getPackageName().equals(view.getTag())) {
			view.setVisibility(View.GONE);
			View separator = activity.findViewById(CardGameUtils.getResourceId(CardApp.getInstance(), "more_games_" + id + "_separator"));
			separator.setVisibility(View.GONE);
		}
		// Hidden entries also get the listener, but views set to GONE receive no taps.
		view.setOnClickListener(new MoreGameClickListener(this, view));
	}
}
