/*
 * Click handler that ignores its owner and view and asks the app's panel manager to show the
 * AMAZON_CIRCLES panel asynchronously.
 */
package com.elvetra.cardgame.games;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelType;

class CirclesClickListener implements View.OnClickListener {
    final AmazonGamesButtons owner;

    CirclesClickListener(AmazonGamesButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CardApp.getPanelManager().showPanelAsync(PanelType.AMAZON_CIRCLES);
    }
}
