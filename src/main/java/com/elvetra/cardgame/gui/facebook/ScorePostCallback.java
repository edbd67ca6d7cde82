/*
 * Handles the reply to the score POST. A failure logs Facebook's error message; a success logs and
 * re-reads the scores, so the loaded list includes the new one.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class ScorePostCallback implements Request.Callback
{
	@Override
	public void onCompleted(Response response)
	{
		FacebookRequestError error = response.getError();
		if (error != null)
		{
			Log2.error("FacebookUtils", "Posting Score to Facebook failed: " + error.getErrorMessage());
		}
		else
		{
			Log2.info("FacebookUtils", "Score posted successfully to Facebook");
			FacebookUtils.fetchScores();
		}
	}
}
