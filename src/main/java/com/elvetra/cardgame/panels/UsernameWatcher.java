/*
 * Keeps the user settings in step with a text field: only the after-change callback acts, the
 * other two are empty.
 */
package com.elvetra.cardgame.panels;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvetra.cardgame.CardApp;

/**
 * Stores the typed name as the username once the text has changed.
 */
class UsernameWatcher implements TextWatcher {
    final SettingsPanel panel;

    UsernameWatcher(SettingsPanel settingsPanel) {
        panel = settingsPanel;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    public void afterTextChanged(Editable s) {
        // Writes the whole current text on every edit, so clearing the field stores an empty name.
        CardApp.getUserSettings().setUsername(s.toString());
    }
}
