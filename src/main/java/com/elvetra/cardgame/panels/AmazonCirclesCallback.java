package com.elvetra.cardgame.panels;

import android.util.Log;
import android.view.View;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesStatus;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.games.AmazonGamesButtons;
import com.elvetra.cardgame.games.AmazonSync;

class AmazonCirclesCallback implements AmazonGamesCallback {
    final AmazonGamingPanel panel;

    AmazonCirclesCallback(AmazonGamingPanel amazonGamingPanel) {
        panel = amazonGamingPanel;
        
    }

    /**
     * On failure the panel's visibility is refreshed so it can react to the service not being
     * available.
     */
    public void onServiceNotReady(AmazonGamesStatus status) {
        Log.e("AmazonCirclesPanel", "Problem connecting to GameCircle " + status.name());
        panel.updateVisibility();
    }

    public void onServiceReady(AmazonGamesClient client) {
        // The client is stored first, because the sync, the buttons, and
        // AmazonCirclesButtonListener all use it.
        panel.client = client;

        AmazonSync sync = new AmazonSync(panel.client);

        // The sync and buttons are registered, and the saved state loaded, before the stats are
        // published and the achievements synced, so the games manager already has them then.
        CardApp.getGamesManager().addListeners(sync, sync);
        CardApp.getGamesManager().setViewProvider(new AmazonGamesButtons(panel.client));
        CardApp.getGamesManager().loadState();
        CardApp.getGamesManager().publishStats();
        CardApp.getGamesManager().syncAchievements();

        // The button listeners are read back from the games manager after setViewProvider, so they come
        // from the AmazonGamesButtons just installed.
        panel.achievementsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().achievementsClickListener());
        panel.leaderboardsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().leaderboardsClickListener());
        panel.circleIcon.setVisibility(View.VISIBLE);
        panel.updateVisibility();
    }
}
