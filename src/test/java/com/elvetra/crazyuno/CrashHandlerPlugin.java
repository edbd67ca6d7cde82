package com.elvetra.crazyuno;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives every Robolectric run, before the app starts, the default uncaught-exception handler an
 * Android process has (Robolectric's, which logs the crash). ACRA, which the app starts, reports a
 * crash and then hands it on to that handler; on a bare JVM there is none, and ACRA would fail in
 * its own handler and report again without end.
 */
public class CrashHandlerPlugin implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		// Set here, before the application exists, so the handler is in place when ACRA starts.
		System.setProperty("robolectric.installDefaultUncaughtExceptionHandler", "true");
	}
}
