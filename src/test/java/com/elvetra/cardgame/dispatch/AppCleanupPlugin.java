package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.CardApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's app is made, stops the previous test's app: its queue workers and its local
 * server reach the app through CardApp.getInstance(), so a message still queued there would land in
 * the next test's app.
 */
public class AppCleanupPlugin implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		CardApp app = CardApp.getInstance();
		if (app != null) {
			// Both queue workers are flagged to stop, and the server is stopped, before the new
			// app exists.
			app.outgoingQueue.running = false;
			app.messageQueue.running = false;
			app.localServer.stopServer();
		}
	}
}
