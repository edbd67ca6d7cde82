/*
 * Click handler that marks a sign-in as pending on the gaming panel, then asks its GamesHelper to
 * begin signing in.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
        final GoogleGamingPanel panel;

        SignInClickListener(GoogleGamingPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.signInRequested = true;
            panel.gamesHelper.beginSignIn();
        }
    }
