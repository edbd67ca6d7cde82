/*
 * Callback that receives the ServerInfo when ServerInfoTask finishes, whether or not loading
 * succeeded.
 */
package com.elvetra.cardgame.config;

public interface ServerInfoListener {

    public void onLoaded(ServerInfo serverInfo);
}
