/*
 * Session status listener held by FacebookModel. Every status change posts
 * "facebook_state_changed" and refreshes the model, which either clears the user data or starts a
 * new batch.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.facebook.Session;
import com.facebook.SessionState;

class SessionCallback implements Session.StatusCallback
{
	final FacebookModel model;
	SessionCallback(FacebookModel model)
	{
		this.model = model;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception)
	{
		CardApp.postLocal(LocalMessageFactory
            .notification("facebook_state_changed", "")
            .serialize(), 0);
		model.refreshSession();

		// While the user has agreed to publish, each status change retries publishing the board's
		// current level as the score.
		if (model.awaitingPublishPermission)
		{
			FacebookUtils.publishScore("" + CardApp.getBoard().getClientModel().level);
		}
    }
}
