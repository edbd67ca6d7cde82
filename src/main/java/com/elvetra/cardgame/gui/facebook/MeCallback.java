/*
 * Receives the "me" half of the refresh batch and drops errors and results from a session that is
 * no longer active. A current result is stored as the model's user before syncPlayerName runs,
 * since that method reads the first name through the model. Afterwards "user_info_loaded" is
 * posted locally so listeners can read the new user.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class MeCallback implements Request.GraphUserCallback
{
	final FacebookModel model;
	private final Session session;
            
	MeCallback(FacebookModel model, Session session)
	{
		this.model = model;
		this.session = session;
	}

	@Override
	public void onCompleted(GraphUser user, Response response)
	{
		FacebookRequestError error = response.getError();
		if (error != null)
		{
			Log2.error("FacebookModel", error.toString());
		}
		else if (session == Session.getActiveSession())
		{
			model.user = user;
    		FacebookUtils.syncPlayerName();
			CardApp.postLocal(LocalMessageFactory
                .notification("user_info_loaded", "")
                .serialize(), 0);
		}
	}
};
