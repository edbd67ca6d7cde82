/*
 * Receives the friends half of the refresh batch. An error is only logged. A result for a session
 * that is no longer the active one is dropped, so a stale reply cannot overwrite a newer session's
 * data. Otherwise it stores the friend list and starts the score fetch.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

class FriendsCallback implements Request.GraphUserListCallback
{
	final FacebookModel model;
	private final Session session;
            
	FriendsCallback(FacebookModel model, Session session)
	{
		this.model = model;
		this.session = session;
	}

	@Override
	public void onCompleted(List<GraphUser> friends, Response response)
	{
		FacebookRequestError error = response.getError();
		if (error != null)
		{
			Log2.error("FacebookModel", error.toString());
		}
		else if (session == Session.getActiveSession())
		{
			model.friends = friends;
			FacebookUtils.fetchScores();
		}
	}
};
