/*
 * Click handler for the G+ icon that opens the Google gaming panel through the panel manager's
 * asynchronous show call.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class GamingClickListener implements View.OnClickListener {
        final GoogleGamingPanel panel;

        GamingClickListener(GoogleGamingPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            CardApp.getPanelManager().showPanelAsync(PanelType.GOOGLE_GAMING);
        }
    }
