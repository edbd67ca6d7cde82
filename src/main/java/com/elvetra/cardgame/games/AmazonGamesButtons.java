/*
 * Supplies click handlers for the achievements, leaderboards and sign-in buttons backed by an
 * Amazon games client; the achievements and leaderboards handlers are null while the client is not
 * initialized.
 */
package com.elvetra.cardgame.games;

import android.view.View;

import com.amazon.ags.api.AmazonGamesClient;

public class AmazonGamesButtons implements ViewProvider {
    AmazonGamesClient client;

    public AmazonGamesButtons(AmazonGamesClient client) {
        this.client = client;
    }

    public boolean isAvailable() {
        return AmazonGamesClient.isInitialized();
    }

    @Override
    public View.OnClickListener achievementsClickListener() {
        return (!isAvailable() ? null : new AchievementsClickListener(this));
    }

    @Override
    public View.OnClickListener leaderboardsClickListener() {
        return (!isAvailable() ? null : new LeaderboardsClickListener(this));
    }

    @Override
    public View.OnClickListener signInClickListener() {
        // Returned regardless of the client state, since it opens an in-app panel instead.
        return new CirclesClickListener(this);
    }
}
