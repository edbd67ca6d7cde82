/*
 * Builds the click listeners for the games buttons from a GamesHelper. The achievements and
 * leaderboards listeners are null when there is no helper or the player is signed out, while the
 * sign-in listener is always returned.
 */
package com.elvetra.cardgame.games;

import android.view.View;

public class GamesViewProvider implements ViewProvider {

	GamesHelper helper;
	
	public GamesViewProvider(GamesHelper helper) {
		this.helper = helper;
	}

	public boolean isSignedIn() {
		// A null helper counts as signed out.
		return (helper != null) && helper.isSignedIn();
	}
	
	@Override
	public View.OnClickListener achievementsClickListener() {
		return !isSignedIn() ? null : new GoogleAchievementsClickListener(this);
	}

	@Override
	public View.OnClickListener leaderboardsClickListener() {
		return !isSignedIn() ? null : new GoogleLeaderboardsClickListener(this);
	}
	
	@Override
	public View.OnClickListener signInClickListener() {
		return new SignInClickListener(this);
	}


}
