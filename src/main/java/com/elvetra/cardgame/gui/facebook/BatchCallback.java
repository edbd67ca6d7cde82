/*
 * Runs when the batched "me" and friends requests have both finished. If either result never
 * reached the model it logs an error; otherwise it announces the Facebook state change locally and
 * lets the model act on a pending join or incoming app request.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.facebook.RequestBatch;

class BatchCallback implements RequestBatch.Callback
{
	final FacebookModel model;

	BatchCallback(FacebookModel model)
	{
		this.model = model;
	}

	@Override
	public void onBatchCompleted(RequestBatch batch)
	{
		if (model.user == null || model.friends == null)
		{
			Log2.error("FacebookModel", "Problem loading facebook info");
		}
		else
		{
			CardApp.postLocal(LocalMessageFactory
                .notification("facebook_state_changed", "")
                .serialize(), 0);
			model.handleIncomingRequest();
		}
	}
}
