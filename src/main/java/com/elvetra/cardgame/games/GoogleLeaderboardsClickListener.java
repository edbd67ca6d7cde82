/*
 * On click, opens the games client's leaderboards screen from the current activity with request
 * code 10002, which is returned to onActivityResult.
 */
package com.elvetra.cardgame.games;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class GoogleLeaderboardsClickListener implements View.OnClickListener {

	final GamesViewProvider provider;
	
	GoogleLeaderboardsClickListener(GamesViewProvider provider) {
		this.provider = provider;
	}

    @Override
    public void onClick(View v) {
        CardApp.getActivity().startActivityForResult(provider.helper.getClient().leaderboardsIntent(), 10002);
    }

}
