/*
 * Applies a chosen table background by saving the clicked view's tag as the user's background
 * setting and passing the same tag to the board's render state.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class BackgroundButtonListener implements View.OnClickListener {
    final SettingsPanel panel;

    BackgroundButtonListener(SettingsPanel settingsPanel) {
        panel = settingsPanel;
        
    }

    public void onClick(View view) {
        // Each background view needs a tag, because toString is called on it directly.
        String bkgType = view.getTag().toString();
        CardApp.getUserSettings().setBackground(bkgType);
        CardApp.getBoard().renderState.setTexture(bkgType, false);
    }
}
