/*
 * Click handler that opens the Amazon games leaderboards overlay through the client held by its
 * owning AmazonGamesButtons.
 */
package com.elvetra.cardgame.games;

import android.view.View;

class LeaderboardsClickListener implements View.OnClickListener {
    final AmazonGamesButtons owner;

    LeaderboardsClickListener(AmazonGamesButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.getLeaderboardsClient().showLeaderboardsOverlay();
    }
}
