/*
 * On click, opens the games client's achievements screen from the current activity with request
 * code 10001, which is returned to onActivityResult.
 */
package com.elvetra.cardgame.games;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class GoogleAchievementsClickListener implements View.OnClickListener {

	final GamesViewProvider provider;
	
	GoogleAchievementsClickListener(GamesViewProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onClick(View v) {
        CardApp.getActivity().startActivityForResult(provider.helper.getClient().achievementsIntent(), 10001);
	}

}
