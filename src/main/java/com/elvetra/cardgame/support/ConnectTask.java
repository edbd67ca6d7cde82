package com.elvetra.cardgame.support;

import android.os.AsyncTask;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.config.ServerInfo;
import com.elvetra.cardgame.config.ServerInfoTask;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.panels.PanelType;

import org.json.JSONObject;

/**
 * Opens the multiplayer connection off the UI thread; started through
 * CardGameUtils.runConnectTask.
 */
class ConnectTask extends AsyncTask<Void,Void,Void> {
  
  @Override
  protected Void doInBackground(Void... voids) {
    final CardApp app = CardApp.getInstance();
    // Marks the app connecting for the whole attempt; the finally block always clears it.
    app.connecting = true;
    try {
      CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
      app.singlePlayer = false;
      // Resets the game through the card controller and tells listeners positions changed.
      app.cardController.resetGame();
      CardApp.postLocal(LocalMessageFactory.notification(
          "positions_changed", "").serialize(), 0L);
      ServerInfo serverInfo = app.serverInfo;
      // Server info is fetched only once; when the fetch or parse fails, whatever host and port it
      // already holds are used.
      if (!serverInfo.loaded) {
        try {
          String infoJson = HttpUtils.fetchUrl(ServerInfoTask.buildUrl());
          serverInfo.parse(new JSONObject(infoJson));
        } catch (Exception ex) {
          // Keeps the current server info when it cannot be fetched.
        }
      }
      CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null,
          "connecting_to_server").serialize(), 0L);

      Log2.info("Server", serverInfo.multiplayerHost + ":" + serverInfo.multiplayerPort);
      // A successful connect stops the local session and then asks for the first 20 games.
      if (app.remoteSender.connect(serverInfo.multiplayerHost,
          serverInfo.multiplayerPort)) {
        app.localServer.stopServer();
        CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null,
            "successfully_connected").serialize(), 0L);
        CardApp.sendMessage(MessageFactory.findGames(20).serialize());
      } else {
        // On failure single-player goes back on, as restartGame also does.
        app.singlePlayer = true;
        CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null,
            "problem_connecting_to_server").serialize(), 0L);
      }
    } catch (Exception ex) {
      Log2.errorTrace("Connecting", "Problem", ex);
      app.singlePlayer = true;
    } finally {
      app.connecting = false;
      // Always posted, on success or failure, so listeners can refresh connection state.
      CardApp.postLocal(LocalMessageFactory.notification(
          "connected_changed", "").serialize(), 0L);
    }
    return null;
  }
}
