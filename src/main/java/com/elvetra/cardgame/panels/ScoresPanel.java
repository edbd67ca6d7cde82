/*
 * Runs the scores panel. It shows a reset button only to the local operator, and achievement and
 * leaderboard buttons for the Amazon or Google gaming service shown in the menu. It also publishes
 * the level to Facebook when the rating changes. onCreate looks up views and registers for local
 * messages. onResume updates the reset button and retries binding until real listeners are
 * attached. onPause unregisters. Binding takes listeners from the games manager's ViewProvider and
 * falls back to sign-in listeners while no leaderboard listener exists.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.gui.facebook.FacebookUtils;
import com.elvetra.cardgame.games.ViewProvider;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;

public class ScoresPanel extends ToggleablePanel implements MessageListener {
	private Button resetButton;
	/**
	 * Set once real listeners are attached; after that, onResume stops calling bindButtons.
	 */
	private boolean buttonsBound = false;
	/**
	 * Set once sign-in listeners are attached, so the fallback is applied once; real listeners can
	 * still replace it later.
	 */
	private boolean fallbackBound = false;
	private ViewGroup amazonHolder;
	private ViewGroup googleHolder;
	private Button amazonAchievementsButton;
	private Button amazonLeaderboardsButton;
	private Button googleAchievementsButton;
	private Button googleLeaderboardsButton;
	
	public ScoresPanel() {
	}
	
	@Override
	public void onCreate(Activity activity, ViewGroup parentViewGroup) {
		this.activity = activity;
		
		panelView = (ViewGroup) this.activity.findViewById(ViewIds.scores_panel);
		resetButton = (Button) panelView.findViewById(ViewIds.reset_score_btn);
		resetButton.setOnClickListener(new ScoresButtonListener(this));
		
		amazonHolder = (ViewGroup) panelView.findViewById(ViewIds.scores_amazon_gaming_holder);
		googleHolder = (ViewGroup) panelView.findViewById(ViewIds.scores_google_gaming_holder);
		amazonAchievementsButton = (Button) panelView.findViewById(ViewIds.scores_amazon_acvievements_btn);
		amazonLeaderboardsButton = (Button) panelView.findViewById(ViewIds.scores_amazon_leaderboards_btn);
		googleAchievementsButton = (Button) panelView.findViewById(ViewIds.scores_google_acvievements_btn);
		googleLeaderboardsButton = (Button) panelView.findViewById(ViewIds.scores_google_leaderboards_btn);

		// Paired with the removal in onPause.
		CardApp.getInstance().messageQueue.addListener(this);
	}
	
	@Override
	public void onResume(Activity activity) {
		ClientModel model = CardApp.getBoard().getClientModel();
		// Resetting the score is offered only to the room's operator.
		resetButton.setVisibility(model.isLocalOperator() ? View.VISIBLE : View.GONE);
		
		if (!buttonsBound) {
			// Amazon is checked first, so when both services are visible only Amazon's buttons are
			// bound.
			if (PanelType.AMAZON_CIRCLES.isVisibleInMenu()) {
				bindButtons(amazonHolder, amazonAchievementsButton, amazonLeaderboardsButton);
			} else if (PanelType.GOOGLE_GAMING.isVisibleInMenu()) {
				bindButtons(googleHolder, googleAchievementsButton, googleLeaderboardsButton);
			}
		}
	}
	
	@Override
	public void onPause(Activity activity) {
		CardApp.getInstance().messageQueue.removeListener(this);		
	}

	private void bindButtons(ViewGroup holder, Button achievementsButton, Button leaderboardsButton) {
		ViewProvider viewProvider = CardApp.getGamesManager().getViewProvider();
		// The holder is shown even when the provider is null and no listener gets attached.
		holder.setVisibility(View.VISIBLE);
		// Only the leaderboard listener is checked; the achievements listener is taken from the
		// provider alongside it.
		if (viewProvider != null && viewProvider.leaderboardsClickListener() != null) {
			achievementsButton.setOnClickListener(viewProvider.achievementsClickListener());
			leaderboardsButton.setOnClickListener(viewProvider.leaderboardsClickListener());
			buttonsBound = true;
		} else if (!fallbackBound && viewProvider != null) {
			achievementsButton.setOnClickListener(viewProvider.signInClickListener());
			leaderboardsButton.setOnClickListener(viewProvider.signInClickListener());
			fallbackBound = true;
		}
	}
	
	@Override
	public void onMessage(String message) {
		if (LocalMessage.isLocalMessage(message)) {
			LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
			if (NotificationMessage.matchesKey(localMessage, "stats_changed")) {
				// The cast relies on a "stats_changed" match being a NotificationMessage, whose
				// argument text is checked next.
				NotificationMessage notification = (NotificationMessage) localMessage;
				// Only stats changes marked "ratingChanged" publish the score, and only with an
				// open Facebook session and single-player off.
				if (notification.argument.contains("ratingChanged")) {
					if (FacebookUtils.isSessionOpen() && !CardApp.getInstance().singlePlayer) {
						// The level goes out as text, for example level 7 becomes "7".
						FacebookUtils.publishScore(
								"" + CardApp.getBoard().getClientModel().level);
					}
				}
			}
		}
	}
}
