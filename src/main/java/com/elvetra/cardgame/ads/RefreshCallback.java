/*
 * Lets ad components ask AdController to rotate on its next refresh.
 */
package com.elvetra.cardgame.ads;

public interface RefreshCallback {
    void onRefresh();
}
