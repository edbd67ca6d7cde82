/*
 * Runnable handed to runOnUiThread by MultiplayerPanel.refreshUi, so that updateState and its list
 * and visibility changes run on the UI thread.
 */
package com.elvetra.cardgame.panels;

class MultiplayerRefreshTask implements Runnable {
	final MultiplayerPanel owner;

	MultiplayerRefreshTask(MultiplayerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateState();
	}
}
