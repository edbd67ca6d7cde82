/*
 * Processes the response to fetching a received invitation request. The response's "data" property
 * is parsed as a JSON string. When it holds a game_id and the request counts as recent, the shared
 * Facebook model is marked with a pending join for that game and told to handle it. Response
 * errors and parse failures are only logged.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class InvitationCallback implements Request.Callback {
    private final String requestId;
    InvitationCallback(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onCompleted(Response response) {
        GraphObject obj = response.getGraphObject();
        FacebookRequestError err = response.getError();

        if (obj != null && obj.getProperty("data") != null) {
            try {
                JSONObject json = new JSONObject((String)obj.getProperty("data"));
                if (json.has("game_id") && FacebookUtils.isRecentRequest(obj)) {
                    String gameId = json.getString("game_id");
                    FacebookModel model = CardApp.getInstance().facebookModel;
                    model.pendingJoin = true;
                    model.pendingGameId = gameId;
                    model.handleIncomingRequest();
                }
                // Runs whenever the data parsed, even when it had no game_id or was not recent,
                // but is skipped when parsing throws.
                FacebookUtils.deleteRequest(requestId);
            } catch (JSONException e) {
                Log2.errorTrace("FacebookUtils", "Problem parsing invitation request", e);
            }
        } else if (err != null) {
            Log2.errorTrace("FacebookUtils", "Problem parsing invitation request", err.getException());
        }
    }
}
