package com.elvetra.cardgame.server;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.StatusListener;

import java.util.List;

public class CardAppListener implements StatusListener
{
  @Override
  public void onStatusList(String statusName, List<String> events)
  {
    // An empty event list produces no tracking call.
    if (events.size() > 0) {
      CardApp.postLocal(statusName, 0);
    }
  }

  @Override
  public void onStatus(String statusName, String statusValue)
  {
    CardApp.postLocal(statusName, 0);
  }
}
