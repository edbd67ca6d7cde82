/*
 * Keeps the Facebook state for the active session and the steps that fill it. refreshSession sends
 * one batch holding a "me" request and a friends request. MeCallback and FriendsCallback store the
 * user and friends, and the friends result starts a score fetch whose reply reaches loadScores.
 * When the batch completes, BatchCallback calls handleIncomingRequest. A join waiting for a
 * session is sent from there; otherwise an app request from the launch intent is fetched once.
 * Other classes read and write the public fields directly, so these fields are the shared state of
 * the whole Facebook flow.
 */
package com.elvetra.cardgame.gui.facebook;

import android.os.Bundle;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.panels.FriendItem;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds Facebook user, friends, friend scores and a pending game join for the active session.
 */
public class FacebookModel
{
	/**
	 * Null until MeCallback stores a result, and cleared again when the session closes; getUserId
	 * and getUserFirstName return "" while it is null.
	 */
	public GraphUser user;
	/**
	 * Null until FriendsCallback stores a result; isFriend returns false while it is null.
	 */
	public List<GraphUser> friends;
	/**
	 * Id of the last app request passed to fetchRequestDetails, so the same launch intent is not
	 * handled twice.
	 */
	private String lastRequestId;
	/**
	 * When set, refreshSession returns without starting another batch; a closed session clears it.
	 */
	public boolean requesting;

	public StatusCallback sessionCallback = new SessionCallback(this);
	/**
	 * Replaced with a fresh list on every successful loadScores, never appended to across loads.
	 */
	public List<FriendItem> scores = new ArrayList<FriendItem>();
    /**
     * Set elsewhere when a join must wait for the session; handleIncomingRequest consumes it
     * together with pendingGameId.
     */
    public boolean pendingJoin = false;
	public String pendingGameId = "";
    /**
     * Set by PublishPermissionListener once the user agrees; SessionCallback then retries
     * publishScore on each status change.
     */
    public boolean awaitingPublishPermission = false;

	public String getUserId()
	{
		return (user != null) ? user.getId() : "";
	}

	public String getUserFirstName()
	{
		return (user != null) ? user.getFirstName() : "";
	}

	public void refreshSession()
	{
		// A missing or closed session drops any loaded user and friends, so the getters fall back
		// to "" and isFriend to false.
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened())
        {
			requesting = false;
			user = null;
			friends = null;
			return;
		}

		if (requesting)
        {
			return;
        }

		// Only name, first_name and last_name are asked for each friend; the ids that isFriend
		// compares are returned by the Graph API regardless.
		Request friendsRequest = Request.newMyFriendsRequest(
            session, new FriendsCallback(this, session));
			
		Bundle params = new Bundle();
		params.putString("fields", "name,first_name,last_name");
		friendsRequest.setParameters(params);
				
		Request meRequest = Request.newMeRequest(session, new MeCallback(this, session));
		// Both requests go out in one batch, so BatchCallback runs only after both callbacks have
		// had their chance to fill user and friends.
		RequestBatch requestBatch = new RequestBatch(meRequest, friendsRequest);
		requestBatch.addCallback(new BatchCallback(this));
		requestBatch.executeAsync();
	}

	/**
	 * Rebuilds scores from the "data" array, one FriendItem per entry, then posts
	 * "facebook_results_loaded". A JSONException from a malformed reply propagates to the caller,
	 * and scores then keeps its previous list.
	 */
	public void loadScores(GraphObject go) throws JSONException
	{
		if (go.getInnerJSONObject() == null
            || go.getInnerJSONObject().getJSONArray("data") == null)
		{
			return;
		}

		scores = new ArrayList<FriendItem>();
		JSONArray data = go.getInnerJSONObject().getJSONArray("data");
		for (int i = 0; i < data.length(); ++i)
		{
			FriendItem fi = new FriendItem(data.getJSONObject(i));
			scores.add(fi);
		}
		CardApp.postLocal(LocalMessageFactory
            .notification("facebook_results_loaded", "")
            .serialize(), 0);
	}

	// Sends the pending game join, or handles an incoming Facebook app request, while the session
	// is open
	public void handleIncomingRequest()
	{
		if (!FacebookUtils.isSessionOpen())
		{
			return;
		}

        if (pendingJoin)
        {
            // In single-player mode only the connect task is started, and pendingJoin and
            // pendingGameId are left as they are.
            if (CardApp.getInstance().singlePlayer)
            {
                CardGameUtils.runConnectTask();
            }
            else
            {
                ClientModel model = CardApp.getBoard().getClientModel();
                String userId = CardApp.getInstance().facebookModel.getUserId();
                // The join carries the pending game id, the stored player name, the client model's
                // level and the Facebook user id.
                CardApp.sendMove(MoveFactory.join(pendingGameId, Preferences.getPlayerName(),
                    model.level, userId));

                pendingJoin = false;
                // Set to null rather than empty, so later code reading pendingGameId must handle
                // null.
                pendingGameId = null;
            }
		}
		else
		{
			String requestId = FacebookUtils.getIncomingRequestId();
			// An id already handled (equal to lastRequestId) is skipped, so repeated calls with
			// the same intent fetch its details only once.
			if (requestId != null && !isLastRequest(requestId))
			{
				FacebookUtils.fetchRequestDetails(requestId);
				lastRequestId = requestId;
			}
		}
	}

	/**
	 * Returns false when no request has been handled yet, so the first incoming id is always
	 * processed.
	 */
	public boolean isLastRequest(String id)
	{
		if (lastRequestId == null)
		{
			return false;
		}
		return lastRequestId.equals(id);
	}

	/**
	 * Linear scan of the loaded friends by id; a null uid or friends list gives false.
	 */
	public boolean isFriend(String uid)
	{
		if (friends == null || uid == null)
		{
			return false;
		}
		for (GraphUser u : friends)
		{
            if (uid.equals(u.getId()))
            {
                return true;
            }
		}
		return false;
	}
}
