/*
 * Keeps the two player-count buttons in step with the board's ClientModel. On each resume, a
 * button is shown only when its step of one stays within GameModel.MIN_PLAYERS and
 * GameModel.MAX_SEATS, and it is labeled and tagged with the count it would set.
 */
package com.elvetra.crazyuno.panels.game;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.panels.Panel;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.gui.ClientModel;

/**
 * Shows buttons that ask to change the player count by one, within 2 and GameModel.MAX_SEATS.
 */
public class PlayerCountPanel extends Panel {

	/**
	 * One static listener serves both buttons and tells them apart only by the tag set in
	 * updateButton.
	 */
	private static View.OnClickListener clickListener = new PlayerCountClickListener();

	private Button increaseButton;

	private Button decreaseButton;

	@Override
	public void onCreate(Activity activity, ViewGroup layout) {
		panelView = (ViewGroup) layout.findViewById(R.id.num_players_holder);
		increaseButton = (Button) panelView.findViewById(R.id.num_players_increase);
		decreaseButton = (Button) panelView.findViewById(R.id.num_players_decrease);
		increaseButton.setOnClickListener(clickListener);
		decreaseButton.setOnClickListener(clickListener);
	}

	@Override
	public void onResume(Activity activity) {
		ClientModel game = CrazyUnoApp.getBoardView().getState();
		// With no joined game, or once it has started, both buttons are hidden: the count changes
		// only before the start.
		if (game.started || game.gameId == null) {
			increaseButton.setVisibility(View.GONE);
			decreaseButton.setVisibility(View.GONE);
		} else {
			int playerCount = game.playerCount;
			// For example, with playerCount equal to MAX_SEATS, only the decrease button shows,
			// tagged MAX_SEATS - 1.
			updateButton(decreaseButton, playerCount > GameModel.MIN_PLAYERS, playerCount - 1);
			updateButton(increaseButton, playerCount < GameModel.MAX_SEATS, playerCount + 1);
		}
	}

	private void updateButton(Button button, boolean visible, int number) {
		if (visible) {
			button.setVisibility(View.VISIBLE);
			button.setText(number + " " + activity.getString(R.string.players));
			// The tag is an Integer that PlayerCountClickListener turns back into a count through
			// toString and parseInt.
			button.setTag(number);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

}
