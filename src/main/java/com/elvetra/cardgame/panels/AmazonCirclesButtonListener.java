/*
 * Opens the GameCircle overlay through the client held by the Amazon gaming panel each time the
 * button is clicked.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

class AmazonCirclesButtonListener implements View.OnClickListener {
    final AmazonGamingPanel panel;

    AmazonCirclesButtonListener(AmazonGamingPanel amazonGamingPanel) {
        panel = amazonGamingPanel;
    }

    public void onClick(View view) {
        panel.client.showGameCircle();
    }
}
