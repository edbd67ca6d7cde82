/*
 * Game-screen panel that shows a title: the singleplayer label, the current game's name, or
 * nothing. onCreate binds the text view, so it must run before onResume. onResume chooses the
 * title on every resume from the app flag and the board's client model.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.gui.scene.ClientModel;

public class GameNamePanel extends ToggleablePanel {
    private TextView gameNameText;

    @Override
    public void onResume(Activity activity) {
        ClientModel model = CardApp.getBoard().getClientModel();
        // The single-player flag wins over the current game and shows the singleplayer title.
        if (CardApp.getInstance().singlePlayer) {
            gameNameText.setText(CardApp.getInstance().getString(StringIds.singleplayer));
        } else if (model.gameName != null) {
            gameNameText.setText(model.gameName);
        } else {
            // Setting empty text clears a name left over from an earlier game.
            gameNameText.setText("");
        }
    }

	@Override
	public void onCreate(final Activity activity, ViewGroup rootView) {
		this.activity = activity;
		panelView = (ViewGroup) activity.findViewById (ViewIds.game_panel);
		this.gameNameText = (TextView) panelView.findViewById(ViewIds.game_name_text);
	}
	
	@Override
    public void onPause(Activity activity) {
    }
}
