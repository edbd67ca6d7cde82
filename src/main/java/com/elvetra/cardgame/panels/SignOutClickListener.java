/*
 * Click handler that marks a sign-out as pending, signs out through the panel's GamesHelper, then
 * refreshes which holder the panel shows.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
        final GoogleGamingPanel panel;

        SignOutClickListener(GoogleGamingPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.signOutRequested = true;
            panel.gamesHelper.signOut();
            panel.updateVisibility();
        }
    }
