package com.elvetra.cardgame.games;

import android.app.Activity;
import android.content.Intent;

import com.elvetra.cardgame.common.log.Log2;
import com.google.android.gms.games.GamesClient;

/**
 * Wraps the Google games client of one activity: sign-in and sign-out, and the connection events
 * passed on to the callbacks. A failed connection counts as a disconnect.
 */
public class GamesHelper implements GamesClient.ConnectionListener {

	private final GamesClient client;
	/**
	 * Null until setConnectionCallbacks is called. Every connection event calls it without a
	 * check, so set it before the client can report anything.
	 */
	private ConnectionCallbacks callbacks;

	public GamesHelper(Activity activity) {
		// The helper listens to its own client, so every client event lands in the three overrides
		// below.
		client = new GamesClient(activity, this);
	}

	public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * The connection to the service; the same client as getClient().
	 */
	public GamesClient getApiClient() {
		return client;
	}

	public GamesClient getClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	/**
	 * Sign-in asked for by the user; onConnected follows once the player has signed in.
	 */
	public void beginSignIn() {
		client.signIn();
	}

	public void signOut() {
		client.signOut();
	}

	/**
	 * Results of the games screens: RESULT_RECONNECT_REQUIRED means the player signed out there.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10001 is RESULT_RECONNECT_REQUIRED, as named in resultName. requestCode and data are not
		// read, so this holds for any screen.
		if (resultCode == 10001) {
			signOut();
		}
	}

	@Override
	public void onConnected() {
		callbacks.onConnected();
	}

	@Override
	public void onConnectionFailed(int errorCode) {
		// The failure is only logged and is then handled the same as a plain disconnect.
		Log2.info("GamesHelper", "Not signed in: " + new SignInFailureReason(errorCode));
		callbacks.onDisconnected();
	}

	@Override
	public void onDisconnected() {
		callbacks.onDisconnected();
	}

	/**
	 * Names a connection error code of the games service.
	 */
	public static String errorName(int errorCode) {
		// A code outside 0..11 still gets a name, and that name carries the number.
		switch (errorCode) {
			case 0: return "SUCCESS";
			case 1: return "SERVICE_MISSING";
			case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
			case 3: return "SERVICE_DISABLED";
			case 4: return "SIGN_IN_REQUIRED";
			case 5: return "INVALID_ACCOUNT";
			case 6: return "RESOLUTION_REQUIRED";
			case 7: return "NETWORK_ERROR";
			case 8: return "INTERNAL_ERROR";
			case 9: return "SERVICE_INVALID";
			case 10: return "DEVELOPER_ERROR";
			case 11: return "LICENSE_CHECK_FAILED";
			default: return "Unknown error code " + errorCode;
		}
	}

	/**
	 * Names an activity result code of the games screens.
	 */
	public static String resultName(int resultCode) {
		// An unlisted code comes back with its number in the text.
		switch (resultCode) {
			case Activity.RESULT_OK: return "RESULT_OK";
			case Activity.RESULT_CANCELED: return "RESULT_CANCELED";
			case 10001: return "RESULT_RECONNECT_REQUIRED";
			case 10002: return "RESULT_SIGN_IN_FAILED";
			case 10003: return "RESULT_LICENSE_FAILED";
			case 10004: return "RESULT_APP_MISCONFIGURED";
			case 10005: return "RESULT_LEFT_ROOM";
			default: return "Unknown activity result code " + resultCode;
		}
	}
}
