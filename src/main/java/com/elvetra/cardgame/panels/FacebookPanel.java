/*
 * Shows either the Facebook login controls or the logged-in area with the invite button and
 * friends list, depending on whether the session is open. Messages from the app's message queue
 * drive refreshes: a state change posts a friends refresh, and loaded results or a connection
 * change post a list load, both run on the UI thread. The panel registers with the queue in
 * onCreate and removes itself in onPause.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.gui.facebook.FacebookUtils;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;
import com.facebook.widget.LoginButton;

import java.util.List;

/**
 * Panel for interacting with Facebook
 */
public class FacebookPanel extends ToggleablePanel implements MessageListener {

    private Button inviteButton;

    private ViewGroup loggedInHolder;
    private ViewGroup loggedOutHolder;
    private LoginButton loginButton;

    /**
     * Package-private, so other classes in this package can reach the list.
     */
    ListView friendsList;


    @Override
    public void onCreate(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        panelView = (ViewGroup) activity.findViewById(ViewIds.facebook_panel);
        loginButton = (LoginButton) panelView.findViewById(ViewIds.facebook_login_button);
        inviteButton = (Button) panelView.findViewById(ViewIds.invite_friends_btn);
        loggedInHolder = (ViewGroup) panelView.findViewById(ViewIds.facebook_logged_in_holder);
        loggedOutHolder = (ViewGroup) panelView.findViewById(ViewIds.facebook_logged_out_holder);
        friendsList = (ListView) panelView.findViewById(ViewIds.friends_list);
        // Session changes from the login button go to the shared Facebook model's callback, not to
        // this panel.
        loginButton.setSessionStatusCallback(CardApp.getInstance().facebookModel.sessionCallback);
        loginButton.setReadPermissions("basic_info");

        CardApp.getInstance().messageQueue.addListener(this);

        inviteButton.setOnClickListener(new ClearSelectionClickListener(this));

        ((TextView)activity.findViewById(ViewIds.facebook_instructions)).setText(Html.fromHtml(CardApp.getInstance().getString(StringIds.facebook_login_instructions)));
        // Sets the two holders' visibility for the session state at creation time.
        updateLoginState();
    }


    @Override
    public void onPause(Activity activity) {
        CardApp.getInstance().messageQueue.removeListener(this);
    }

    @Override
    public void onResume(Activity activity) { }

    public void onMessage(String message) {
        // Only local messages are parsed; any other message on the queue is ignored.
        if(LocalMessage.isLocalMessage(message)) {
            LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
            if(NotificationMessage.matchesKey(localMessage, "facebook_state_changed")) {
                // View work is posted to the UI thread instead of running inside the queue
                // callback.
                CardApp.getActivity().runOnUiThread(new FriendsRefreshTask(this));
            } else if(NotificationMessage.matchesKey(localMessage, "facebook_results_loaded") || NotificationMessage.matchesKey(localMessage, "connected_changed")) {
                List<FriendItem> connectedUsersList = CardApp.getInstance().facebookModel.scores;
                // A null or empty score list posts nothing, so the friends list stays as it was.
                if(connectedUsersList != null && connectedUsersList.size() > 0) {
                    CardApp.getActivity().runOnUiThread(new FriendListLoader(this));
                }
            }
        }
    }

    /**
     * Exactly one of the two holders ends up visible: the logged-in one when the session is open,
     * the logged-out one otherwise. An open session also starts a score fetch before the views
     * change.
     */
    final void updateLoginState() {
        boolean sessionOpen = FacebookUtils.isSessionOpen();
        if(sessionOpen) {
            FacebookUtils.fetchScores();
        }
        loggedInHolder.setVisibility(sessionOpen
                ? View.VISIBLE
                : View.GONE);
        loggedOutHolder.setVisibility(!sessionOpen
                ? View.VISIBLE
                : View.GONE);
    }
}
