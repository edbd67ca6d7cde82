/*
 * Supplies click listeners for the sign-in, achievements and leaderboards buttons.
 */
package com.elvetra.cardgame.games;

import android.view.View;

public interface ViewProvider {
	
	View.OnClickListener signInClickListener();

	View.OnClickListener achievementsClickListener();

	View.OnClickListener leaderboardsClickListener();
	
}
