/*
 * Shows the Amazon GameCircle panel and switches between its logged-in and logged-out views.
 * onCreate wires the views, registers for local messages and initializes AmazonGamesClient with
 * achievements and leaderboards. onPause unregisters, syncs achievements, saves the games
 * manager's state, and releases the client. The client field stays null until assigned elsewhere
 * in the package; both the release in onPause and the reinitialize in onResume depend on it being
 * non-null. updateVisibility picks the holder from that field and the client's initialized state.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.html5.overlay.PopUpPrefs;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;

import java.util.EnumSet;

public class AmazonGamingPanel extends ToggleablePanel implements MessageListener {
	AmazonGamesClient client;
	private AmazonGamesCallback callback;
	/**
	 * Feature set passed to every initialize call, both in onCreate and in onResume.
	 */
	EnumSet<AmazonGamesFeature> features;
	ImageView circleIcon;
	Button achievementsButton;
	Button leaderboardsButton;
	private ViewGroup loggedInHolder;
	private ViewGroup loggedOutHolder;
	
	public AmazonGamingPanel() {
		callback = new AmazonCirclesCallback(this);
		features = EnumSet.of( AmazonGamesFeature.Achievements,
                AmazonGamesFeature.Leaderboards);
	}
	
	@Override
	public void onCreate(Activity activity, ViewGroup parentViewGroup) {
		this.activity = activity;

		panelView = (ViewGroup) this.activity.findViewById(ViewIds.amazon_gaming_panel);
		// Forced visible here, because this panel's view is looked up in the activity rather than
		// inflated.
		panelView.setVisibility(View.VISIBLE);
		
		// Paired with the removal in onPause.
		CardApp.getInstance().messageQueue.addListener(this);

		loggedInHolder = (ViewGroup) panelView.findViewById(ViewIds.amazon_gaming_logged_in_holder);
		loggedOutHolder = (ViewGroup) panelView.findViewById(ViewIds.amazon_gaming_logged_out_holder);
		achievementsButton = (Button) panelView.findViewById(ViewIds.amazon_acvievements_btn);
		leaderboardsButton = (Button) panelView.findViewById(ViewIds.amazon_leaderboards_btn);
		TextView textView = (TextView) activity.findViewById(ViewIds.amazon_gaming_instructions);
		// The string resource holds HTML, which Html.fromHtml turns into styled text.
		textView.setText(Html.fromHtml(CardGameUtils.getStringResource(activity, "amazon_gaming_login_instructions")));
		
		circleIcon = (ImageView) activity.findViewById(ViewIds.amazon_circle_icon);
		ImageView icon = (ImageView) activity.findViewById(ViewIds.amazon_circle_icon_img);
		// The inner icon image and the outer circle icon get different listeners.
		icon.setOnClickListener(new AmazonCirclesButtonListener(this));
		circleIcon.setOnClickListener(new AmazonStoreListener(this));

		// Pop-up location is set before initialize, so the client's first pop-ups already use the
		// top-centre position.
		PopUpPrefs.INSTANCE.setLocation(PopUpLocation.TOP_CENTER);

		AmazonGamesClient.initialize(activity, callback, features);
		
		// Called just after initialize starts. While client is still null, this shows the
		// logged-out holder.
		updateVisibility();
	}

	@Override
	public void onPause(Activity activity) {
		CardApp.getInstance().messageQueue.removeListener(this);
		// Achievements are synced before the state is saved, and both happen before the client is
		// released.
		CardApp.getGamesManager().syncAchievements();
		CardApp.getGamesManager().saveState();
		// Release happens only once onServiceReady has set client; onResume initializes again.
		if (client != null) {
			AmazonGamesClient.release();
		}
	}

	@Override
	public void onResume(Activity activity) {
		// A client that never became ready (null) is not reinitialized here; only one that was
		// released in onPause is.
		if (client != null && !AmazonGamesClient.isInitialized()) {
			AmazonGamesClient.initialize(activity, callback, features);
		}
	}

	@Override
	public void onMessage(String message) {
		// Only local notifications are handled; a stats change asks the games manager to refresh.
		if (!LocalMessage.isLocalMessage(message)) {
			return;
		}
		LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);

		if (NotificationMessage.matchesKey(localMessage, "stats_changed")) {			
			CardApp.getGamesManager().publishStats();
		}
	}
	
	final void updateVisibility() {
		// Both conditions must hold: a client that was set but then released still shows as logged
		// out.
		boolean isInit = client != null && AmazonGamesClient.isInitialized();
		loggedInHolder.setVisibility(isInit ? View.VISIBLE : View.GONE);
		loggedOutHolder.setVisibility(isInit ? View.GONE : View.VISIBLE);
	}
}
