/*
 * Relays each status message to CardApp.postLocal with a second argument of 0; recipients are
 * never named or used beyond deciding whether the list variant posts.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.StatusListener;

import java.util.List;

public class CardAppListener implements StatusListener
{
  @Override
  public void onStatusList(String message, List<String> recipients)
  {
    // An empty recipient list posts no local message.
    if (recipients.size() > 0) {
      CardApp.postLocal(message, 0);
    }
  }

  @Override
  public void onStatus(String message, String recipient)
  {
    CardApp.postLocal(message, 0);
  }
}
