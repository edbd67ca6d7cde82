/*
 * Main-menu click handler that switches to the game panel through the panel manager's asynchronous
 * show call.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class GameButtonClickListener implements View.OnClickListener {
        final MainMenuPanel panel;

        GameButtonClickListener(MainMenuPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            CardApp.getPanelManager().showPanelAsync(PanelType.GAME_PANEL);
        }
    }
