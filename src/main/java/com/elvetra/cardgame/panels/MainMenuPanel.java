/*
 * Home menu panel that, in onCreate, binds the home panel view and attaches a click listener to
 * each of its five buttons: game, multiplayer, settings, about and Facebook. Each listener
 * receives this panel, and the about listener also receives the activity. Resume and pause do
 * nothing.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.ViewIds;

public class MainMenuPanel extends ToggleablePanel {
    private Button gameButton;
    private Button multiplayerButton;
    private Button settingsButton;
    private Button aboutButton;
    private Button facebookButton;

    @Override
    public void onCreate(final Activity activity, ViewGroup rootView) {
        this.activity = activity;
        // Views are looked up in the activity's current layout rather than in rootView, so the
        // home panel must already be inflated there.
        panelView = (ViewGroup) activity.findViewById(ViewIds.home_panel);

        gameButton = (Button) panelView.findViewById(ViewIds.menu_btn_game);
        gameButton.setOnClickListener(new GameButtonClickListener(this));
        multiplayerButton = (Button) panelView.findViewById(ViewIds.menu_btn_multiplayer);
        multiplayerButton.setOnClickListener(new MultiplayerClickListener(this));
        settingsButton = (Button) panelView.findViewById(ViewIds.menu_btn_settings);
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        aboutButton = (Button) panelView.findViewById(ViewIds.menu_btn_about);
        aboutButton.setOnClickListener(new AboutClickListener(this, activity));
        facebookButton = (Button) panelView.findViewById(ViewIds.menu_btn_facebook);
        facebookButton.setOnClickListener(new FacebookClickListener(this));
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }
}
