/*
 * Notifications for when a connection is made and when it ends.
 */
package com.elvetra.cardgame.games;

public interface ConnectionCallbacks {
	void onConnected();
	void onDisconnected();
}
