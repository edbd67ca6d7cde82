/*
 * Loads ServerInfo on a background thread. The task is started with the ServerInfo as the first
 * parameter and, optionally, a ServerInfoListener as the second. It fetches the JSON description
 * from infoUrl, parses it into that ServerInfo and into the menu ad manager, and onPostExecute
 * then hands the same object to the listener.
 */
package com.elvetra.cardgame.config;

import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.HttpUtils;

import org.json.JSONObject;

/** Task to fetch and parse ServerInfo */
public class ServerInfoTask extends AsyncTask {

    private ServerInfoListener listener;
    
    @Override
    protected Object doInBackground(Object... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliver((ServerInfo)result);
    }
    
    protected ServerInfo fetch(Object... params) {
        ServerInfo serverInfo = (ServerInfo)params[0];
        // The listener is stored here on the background thread and read later by deliver on the
        // main thread.
        if (params.length >1) this.listener = (ServerInfoListener)params[1];
        try {
            // An already loaded ServerInfo is returned as it is, with no network request.
            if (!serverInfo.loaded) {
                String jsonString = HttpUtils.fetchUrl(buildUrl());
                JSONObject jsonObject = new JSONObject(jsonString);
                serverInfo.parse(jsonObject);
                // The same JSON also configures the menu ad manager.
                CardApp.getInstance().menuAdManager.parseAds(jsonObject);
            }

        } catch (Exception e) {
            Log2.errorTrace("ServerInfoTask", "Problem", e);
        }
        // Fetch or parse errors are only logged; callers check loaded.
        return serverInfo;
    }

    protected void deliver(ServerInfo serverInfo) {
        if (listener != null) listener.onLoaded(serverInfo);
    }
    
    public static String buildUrl() {
        DisplayMetrics displayMetrics = CardApp.getInstance().getResources().getDisplayMetrics();
        // The URL has the form infoUrl?version=V&dpi=320&market=M, using the app version, the
        // screen density and the market name.
        return CardApp.getInstance().serverInfo.infoUrl+"?version="+CardApp.version+"&dpi="+displayMetrics.densityDpi+"&market="+CardGameUtils.getMarketName();
    }
}
