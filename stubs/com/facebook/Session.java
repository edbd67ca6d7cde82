// Stand-in for the Facebook SDK 3.x class com.facebook.Session: local, in memory, no network.
// A login is answered by the stand-in itself (accepted unless a test said otherwise, see
// setLoginAccepted); the granted permissions are cached as the "token" in the app's
// SharedPreferences, so a later Session starts as CREATED_TOKEN_LOADED and opens silently, until
// closeAndClearTokenInformation logs out. Status callbacks are delivered on the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Session
{
	private static final String TOKEN_CACHE = "com.facebook.Session";
	private static final String KEY_PERMISSIONS = "com.facebook.Session.permissions";
	private static final String KEY_STATE = "com.facebook.Session.state";

	private static Session activeSession;
	private static boolean loginAccepted = true;

	private final SharedPreferences tokenCache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private List<String> permissions = new ArrayList<String>();

	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest
	{
		StatusCallback callback;
		List<String> permissions = new ArrayList<String>();

		/**
		 * The activity is ignored in this stub; the SDK keeps it to start the login from.
		 */
		public OpenRequest(Activity activity)
		{
		}

		public OpenRequest setCallback(StatusCallback callback)
		{
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions)
		{
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}
	}

	public static class NewPermissionsRequest
	{
		final List<String> permissions;

		/**
		 * The activity is ignored here as well, unlike the SDK, which uses it to ask the user for
		 * the new permissions.
		 */
		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			this.permissions = new ArrayList<String>(permissions);
		}
	}

	public Session(Context context)
	{
		Context app = context.getApplicationContext();
		tokenCache = ((app != null) ? app : context)
			.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
		String cached = tokenCache.getString(KEY_PERMISSIONS, null);
		if (cached == null)
		{
			state = SessionState.CREATED;
		}
		else
		{
			state = SessionState.CREATED_TOKEN_LOADED;
			permissions = split(cached);
		}
	}

	/**
	 * Test hook: whether the user accepts the following logins and permission requests (true
	 * unless a test sets it otherwise).
	 */
	public static void setLoginAccepted(boolean accepted)
	{
		loginAccepted = accepted;
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	public static void setActiveSession(Session session)
	{
		activeSession = session;
	}

	/**
	 * The caching strategy is ignored in this stub, which always reads its own SharedPreferences
	 * cache; the SDK reads the token through the strategy it is given.
	 */
	public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
		StatusCallback callback, Bundle bundle)
	{
		if (bundle == null || !bundle.containsKey(KEY_STATE))
		{
			return null;
		}
		Session session = new Session(context);
		SessionState saved = SessionState.valueOf(bundle.getString(KEY_STATE));
		// A login that was still running belonged to the old instance; it starts again.
		session.state = (saved == SessionState.OPENING) ? SessionState.CREATED : saved;
		session.permissions = new ArrayList<String>(bundle.getStringArrayList(KEY_PERMISSIONS));
		if (callback != null)
		{
			session.addCallback(callback);
		}
		return session;
	}

	public static void saveSession(Session session, Bundle bundle)
	{
		if (session != null && bundle != null)
		{
			bundle.putString(KEY_STATE, session.state.name());
			bundle.putStringArrayList(KEY_PERMISSIONS, new ArrayList<String>(session.permissions));
		}
	}

	public SessionState getState()
	{
		return state;
	}

	public boolean isOpened()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions()
	{
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public void addCallback(StatusCallback callback)
	{
		if (!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback)
	{
		callbacks.remove(callback);
	}

	/**
	 * No check is made on the permissions asked for, unlike the SDK, which throws a
	 * FacebookException when a read request holds a publish permission.
	 */
	public void openForRead(OpenRequest request)
	{
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED)
		{
			throw new UnsupportedOperationException("Cannot open a session that is " + state);
		}
		if (request.callback != null)
		{
			addCallback(request.callback);
		}
		if (state == SessionState.CREATED_TOKEN_LOADED)
		{
			setState(SessionState.OPENED, null);
			return;
		}
		final List<String> requested = request.permissions;
		setState(SessionState.OPENING, null);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (loginAccepted)
				{
					permissions = new ArrayList<String>(requested);
					saveToken();
					setState(SessionState.OPENED, null);
				}
				else
				{
					setState(SessionState.CLOSED_LOGIN_FAILED,
						new FacebookOperationCanceledException("Login cancelled by the user"));
				}
			}
		});
	}

	public void requestNewPublishPermissions(final NewPermissionsRequest request)
	{
		if (!isOpened())
		{
			throw new UnsupportedOperationException("Cannot ask for permissions on a session that is "
				+ state);
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (loginAccepted)
				{
					for (String permission : request.permissions)
					{
						if (!permissions.contains(permission))
						{
							permissions.add(permission);
						}
					}
					saveToken();
					setState(SessionState.OPENED_TOKEN_UPDATED, null);
				}
				else
				{
					setState(state, new FacebookOperationCanceledException(
						"Permissions declined by the user"));
				}
			}
		});
	}

	/** Logs out: the session closes and the cached token is forgotten. */
	public void closeAndClearTokenInformation()
	{
		permissions = new ArrayList<String>();
		tokenCache.edit().clear().apply();
		setState(SessionState.CLOSED, null);
	}

	/**
	 * The stand-in answers logins itself, so there is never an activity result to take.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
		Intent data)
	{
		return false;
	}

	private void saveToken()
	{
		tokenCache.edit().putString(KEY_PERMISSIONS, TextUtils.join(",", permissions)).apply();
	}

	private static List<String> split(String joined)
	{
		if (joined.length() == 0)
		{
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(joined.split(",")));
	}

	private void setState(final SessionState newState, final Exception exception)
	{
		state = newState;
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
				{
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}
}
