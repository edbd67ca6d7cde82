/*
 * Shows one score row per player, inflated from player_score_raw into scores_holder. Each row
 * holds the user name, the total score and the last score in parentheses, all read from the
 * board's ClientModel on each resume. The reset button follows the more-games visibility.
 */
package com.elvetra.crazyuno.panels.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.panels2.MoreGamesPanel;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.gui.ClientModel;

public class ScoreBoardPanel extends MoreGamesPanel {

	protected View resetButton;

	private TextView[] usernameViews;

	private TextView[] scoreViews;

	private TextView[] lastScoreViews;

	/**
	 * Starts at -1, which no player count equals, so the first resume always builds the rows.
	 */
	private int lastPlayerCount = -1;

	@Override
	public void onCreate(Activity activity, ViewGroup layout) {
		panelView = (ViewGroup) layout.findViewById(R.id.scores_holder);
		resetButton = layout.findViewById(R.id.reset_score_btn);
	}

	@Override
	public void onResume(Activity activity) {
		ClientModel model = CrazyUnoApp.getBoardView().getState();
		// Rows are rebuilt only when the player count changes; otherwise the existing views are
		// just refilled.
		if (model.playerCount != lastPlayerCount) {
			panelView.removeAllViews();
			lastPlayerCount = model.playerCount;
			usernameViews = new TextView[lastPlayerCount];
			scoreViews = new TextView[lastPlayerCount];
			lastScoreViews = new TextView[lastPlayerCount];
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < lastPlayerCount; i++) {
				ViewGroup raw = (ViewGroup) inflater.inflate(R.layout.player_score_raw, null);
				scoreViews[i] = (TextView) raw.findViewById(R.id.score_text);
				lastScoreViews[i] = (TextView) raw.findViewById(R.id.last_score_text);
				usernameViews[i] = (TextView) raw.findViewById(R.id.username_text);
				panelView.addView(raw);
			}
		}
		// Assumes seats, scores and lastScores each hold at least playerCount entries, else this
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < lastPlayerCount; i++) {
			usernameViews[i].setText(model.seats[i].userName);
			scoreViews[i].setText(String.valueOf(model.getResult().scores[i]));
			// A last score of 5 shows as " (5)" after the total.
			lastScoreViews[i].setText(" (" + model.getResult().lastScores[i] + ")");
		}
	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void setMoreGamesVisible(boolean moreGamesVisible) {
		// When hidden, the button uses GONE, so it takes no space in the layout.
		resetButton.setVisibility(moreGamesVisible ? View.VISIBLE : View.GONE);
	}
}
