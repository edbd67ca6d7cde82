/*
 * Shows an end-of-game dialog when a game_finished local message arrives. onMessage posts a
 * ShowEndDialogRunnable to the UI thread, and that runnable checks canShow before it calls show.
 * Subclasses supply the title, the more-games panel and whether a rate option is offered. The
 * dialog has a new-game button and a rate button that appears until the stored rate step is no
 * longer 0. Its layout also holds share and rate buttons and links to other games, with the link
 * for this app hidden.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.panels2.MoreGamesPanel;
import com.elvetra.cardgame.support.Preferences;

public abstract class GameEndDialog implements MessageListener {

	/**
	 * Package-private so the listener classes can reach the activity.
	 */
	Activity activity;

	public abstract MoreGamesPanel getMoreGamesPanel();

	public abstract String getTitle();
	public abstract boolean showRateOption();

	public GameEndDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		// The dialog is shown only when the single-player flag is on.
		if (!CardApp.getInstance().singlePlayer) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final View dialogLayout = activity.getLayoutInflater().inflate(LayoutIds.game_end_dialog, null);
		builder.setView(dialogLayout);
		builder.setTitle(getTitle());
		builder.setPositiveButton(StringIds.start_new_game, new RestartClickListener(this));

		// Step 0 means the rate button is still offered. After a click on that button the stored
		// step is 1, so the button no longer appears.
		int rateStep = Preferences.getInt(getRateImageTextKey(), 0);

		if (showRateOption() && rateStep == 0) {
			builder.setNegativeButton(StringIds.rate_it, new RateDialogClickListener(this, rateStep));
		}
		AlertDialog gameEndDialog = builder.show();
		MoreGamesPanel moreGamesPanel = getMoreGamesPanel();
		// The views are looked up on the shown dialog, not on the builder.
		ViewGroup gameEndDialogLayout = (ViewGroup) gameEndDialog.findViewById(ViewIds.game_end_dialog);
		moreGamesPanel.init(activity, gameEndDialogLayout);
		moreGamesPanel.resume(activity);
		moreGamesPanel.setMoreGamesVisible(false);

		setupButtons(gameEndDialogLayout);
		setupGameLinks(gameEndDialogLayout);

	}

	private void setupButtons(View dialogLayout) {
		Button shareButton = (Button) dialogLayout.findViewById(ViewIds.share_it);
		Button rateButton = (Button) dialogLayout.findViewById(ViewIds.rate_it);

		shareButton.setOnClickListener(new ShareClickListener(this));
		rateButton.setOnClickListener(new RateClickListener(this));
	}

	/**
	 * The same key is read here and written by RateDialogClickListener.
	 */
	final String getRateImageTextKey() {
		return "menu_ad.default_rate_image_text";
	}

	private void setupGameLinks(View dialogLayout) {
		setupGameLink(dialogLayout.findViewById(ViewIds.crazy_uno_game));
		setupGameLink(dialogLayout.findViewById(ViewIds.spades_game));
		setupGameLink(dialogLayout.findViewById(ViewIds.tablanet_game));
		setupGameLink(dialogLayout.findViewById(ViewIds.septica_game));
	}

	/**
	 * Each link's tag holds a package name. The link for this app's own package is hidden, and
	 * every other link opens that game.
	 */
	private void setupGameLink(View view) {
		String packageName = CardApp.getInstance().getPackageName();
		if (view.getTag().toString().equals(packageName)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new GameLinkClickListener(this, view));
		}
	}

	public abstract boolean canShow();

	@Override
	public void onMessage(String message) {

		// Messages may arrive off the UI thread, so the dialog work is posted to it.
		activity.runOnUiThread(new ShowEndDialogRunnable(this, message));

	}


}
