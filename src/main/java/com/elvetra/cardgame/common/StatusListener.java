package com.elvetra.cardgame.common;

import java.util.List;

/**
 * Receives status values by key, either as one string or a list.
 */
public interface StatusListener {

    public void onStatusList(String key, List<String> value);
    public void onStatus(String key, String value);
}
