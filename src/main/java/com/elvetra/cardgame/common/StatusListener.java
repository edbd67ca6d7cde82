package com.elvetra.cardgame.common;

import java.util.List;

/**
 * Receives a server message for one recipient or for a list of them.
 */
public interface StatusListener {

    public void onStatusList(String message, List<String> recipients);
    public void onStatus(String message, String recipient);
}
