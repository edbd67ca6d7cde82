package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class AmazonStoreListener implements View.OnClickListener {
    final AmazonGamingPanel panel;

    AmazonStoreListener(AmazonGamingPanel amazonGamingPanel) {
        panel = amazonGamingPanel;
        
    }

    public void onClick(View view) {
        // Opens the Amazon circles panel through the panel manager's async show.
        CardApp.getPanelManager().showPanelAsync(PanelType.AMAZON_CIRCLES);
    }
}
