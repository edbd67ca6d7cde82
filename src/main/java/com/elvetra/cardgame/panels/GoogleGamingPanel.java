/*
 * Panel for Google Play Games sign-in, sign-out, achievements and leaderboards. onCreate builds a
 * GamesHelper with this panel as its connection callbacks, binds the buttons and registers for app
 * messages. It then connects unless a request is pending or the client is already connected, and
 * sets up the games manager with listeners, a view provider and saved state. The sign-in and
 * sign-out listeners set the two request flags, and the connection callbacks clear them. Each
 * connect or disconnect switches the shown holder and publishes stats again. onPause unregisters
 * from the message queue and saves state.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.games.ConnectionCallbacks;
import com.elvetra.cardgame.games.GameDataListener;
import com.elvetra.cardgame.games.GamesHelper;
import com.elvetra.cardgame.games.GamesViewProvider;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;
import com.google.android.gms.common.SignInButton;

public class GoogleGamingPanel extends ToggleablePanel implements MessageListener, ConnectionCallbacks {
    /**
     * Created in onCreate, so it is null before then; the sign-in and sign-out listeners call it
     * through this field.
     */
    public GamesHelper gamesHelper;
    private SignInButton signInButton;
    private Button logoutButton;
    private Button achievementsButton;
    private Button leaderboardsButton;
    private ViewGroup loggedInHolder;
    private ViewGroup loggedOutHolder;
    /**
     * Set by SignOutClickListener and cleared in onDisconnected; while it is set, onCreate skips
     * its automatic connect.
     */
    boolean signOutRequested = false;

	/**
	 * Set by SignInClickListener before beginSignIn and cleared by either connection callback; it
	 * also blocks onCreate's automatic connect.
	 */
	boolean signInRequested = false;

	@Override
	public void onCreate(final Activity activity, ViewGroup rootView) {
		this.activity = activity;
        gamesHelper = new GamesHelper(activity);
        // Registered before any connect call, so the first connection result already reaches
        // onConnected or onDisconnected here.
        gamesHelper.setConnectionCallbacks(this);

		panelView = (ViewGroup) activity.findViewById (ViewIds.google_gaming_panel);
		panelView.setVisibility(View.VISIBLE);
        signInButton = (SignInButton) panelView.findViewById(ViewIds.google_sign_in_button);
        logoutButton = (Button) panelView.findViewById(ViewIds.google_logout_btn);
        achievementsButton = (Button) panelView.findViewById(ViewIds.google_acvievements_btn);
        leaderboardsButton = (Button) panelView.findViewById(ViewIds.google_leaderboards_btn);
        loggedInHolder = (ViewGroup) panelView.findViewById(ViewIds.google_gaming_logged_in_holder);
        loggedOutHolder = (ViewGroup) panelView.findViewById(ViewIds.google_gaming_logged_out_holder);

        // Paired with removeListener in onPause.
        CardApp.getInstance().messageQueue.addListener(this);

		TextView instructions = (TextView) activity.findViewById(ViewIds.google_gaming_instructions);
        // The instructions string holds HTML markup, which Html.fromHtml turns into styled text.
        instructions.setText(Html.fromHtml(CardApp.getInstance().getString(StringIds.google_gaming_login_instructions)));

		signInButton.setOnClickListener(new SignInClickListener(this));
		logoutButton.setOnClickListener(new SignOutClickListener(this));
		// A second connect is not started if a sign-in or sign-out is pending or the client is
		// already connected.
		if (!signInRequested && !signOutRequested && !gamesHelper.getApiClient().isConnected()) {
            gamesHelper.getApiClient().connect();
		}

        // One GameDataListener instance fills both listener arguments of addListeners.
        GameDataListener listener = new GameDataListener(gamesHelper);
        CardApp.getGamesManager().addListeners(listener, listener);
        CardApp.getGamesManager().setViewProvider(new GamesViewProvider(gamesHelper));
        // The saved state is loaded here and saved in onPause; onResume does not load it again.
        CardApp.getGamesManager().loadState();
        CardApp.getGamesManager().publishStats();
        // The click listeners are taken after publishStats, as the view provider may change then;
        // onConnected and onDisconnected take them again for the same reason.
        achievementsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().achievementsClickListener());
        leaderboardsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().leaderboardsClickListener());
        // Shows only the holder that matches the helper's current sign-in state.
        updateVisibility();

        View plusLabel = activity.findViewById(ViewIds.g_plus_icon);
        plusLabel.setVisibility(View.VISIBLE);
        plusLabel.setOnClickListener(new GamingClickListener(this));
	}
	
	@Override
    public void onPause(Activity activity) {
        CardApp.getInstance().messageQueue.removeListener(this);
        CardApp.getGamesManager().saveState();
    }

	@Override
	public void onResume(Activity activity) {
	}

    @Override
    public void onMessage(String message) {
        // Only local messages whose parsed notification key is stats_changed trigger a publish;
        // all other messages are ignored.
        if (LocalMessage.isLocalMessage(message)
                && NotificationMessage.matchesKey(LocalMessageFactory.parseLocalMessage(message), "stats_changed")) {
            CardApp.getGamesManager().publishStats();
        }
    }

    /**
     * Reads the sign-in state from the helper on each call, so calling it right after signOut
     * shows the logged-out holder.
     */
    final void updateVisibility() {
		boolean signedIn = gamesHelper.isSignedIn();
		loggedInHolder.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		loggedOutHolder.setVisibility(signedIn ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onConnected() {
		// Clearing the flag lets a later onCreate connect automatically again.
		signInRequested = false;
		updateVisibility();
		// Signed in now: the stats are published, the remote achievements merged and
		// the listeners taken from the provider.
		CardApp.getGamesManager().publishStats();
		CardApp.getGamesManager().syncAchievements();
		achievementsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().achievementsClickListener());
		leaderboardsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().leaderboardsClickListener());
	}

	@Override
	public void onDisconnected() {
		// Both flags are cleared, because a disconnect ends any pending sign-in or sign-out.
		signOutRequested = false;
		signInRequested = false;
		updateVisibility();
        // After a disconnect the listeners must be taken again from the provider.
        CardApp.getGamesManager().publishStats();
		achievementsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().achievementsClickListener());
		leaderboardsButton.setOnClickListener(CardApp.getGamesManager().getViewProvider().leaderboardsClickListener());
	}
}
