/*
 * Handles the reply to the scores GET. Errors are logged, and a successful reply is parsed into
 * the model's score list.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;

class ScoreReadCallback implements Request.Callback
{
	@Override
	public void onCompleted(Response response)
	{
		FacebookRequestError error = response.getError();
		if (error != null)
		{
			Log2.error("FacebookUtils", "Reading scores from Facebook failed: " + error.getErrorMessage());
		}
		else
		{
			Log2.info("FacebookUtils", "Score read successfully from Facebook");
			try
			{
				// A parse failure is caught and logged here, so the model keeps its previous score
				// list.
				CardApp.getInstance().facebookModel.loadScores(response.getGraphObject());
			}
			catch (JSONException e)
			{
				Log2.errorTrace("FacebookUtils", "Error parsing friends results", e);
			}
		}
	}
}
