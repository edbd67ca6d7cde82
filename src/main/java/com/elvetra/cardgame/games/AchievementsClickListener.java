/*
 * Click handler that opens the Amazon games achievements overlay through the client held by its
 * owning AmazonGamesButtons.
 */
package com.elvetra.cardgame.games;

import android.view.View;

class AchievementsClickListener implements View.OnClickListener {
    final AmazonGamesButtons owner;

    AchievementsClickListener(AmazonGamesButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.getAchievementsClient().showAchievementsOverlay();
    }
}
