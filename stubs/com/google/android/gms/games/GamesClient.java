// Stand-in for the Google Play games client (com.google.android.gms.games.GamesClient), under the
// names the project's GamesHelper calls: local, in memory, no network. connect() succeeds once the
// player has signed in (signIn(), which stands in for the sign-in screen, or a test's
// setPlayerSignedIn) and otherwise fails with SIGN_IN_REQUIRED; results reach the listener on the
// main thread. Achievement states and steps and the best score per leaderboard are kept for as
// long as the process lives. An achievement's total steps (and whether it starts hidden) are what
// the Play console would hold; a test gives them with defineAchievement. Loads list the defined
// achievements and the unlocked ones; an undefined achievement that only got steps is not listed,
// as the stand-in cannot tell whether it is complete. The screens are plain Intents.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.a.a;
import com.google.android.gms.games.a.b;
import com.google.android.gms.games.a.c;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesClient
{
	/** Status of a load: done. */
	public static final int STATUS_OK = 0;
	/** Status of a load asked for while not connected. */
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
	/** Connection error: the player has not signed in. */
	public static final int SIGN_IN_REQUIRED = 4;

	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	public interface ConnectionListener
	{
		void onConnected();

		void onConnectionFailed(int errorCode);

		void onDisconnected();
	}

	private static class Achievement
	{
		int totalSteps;
		int steps;
		int state = STATE_REVEALED;
		boolean defined;
	}

	/**
	 * Static, so every client in the process shares one player and one progress; the real service
	 * keeps these on its servers, per player.
	 */
	private static boolean playerSignedIn;
	private static final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
	private static final Map<String, Long> bestScores = new LinkedHashMap<String, Long>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ConnectionListener listener;
	private boolean connected;

	public GamesClient(Context context, ConnectionListener listener)
	{
		this.listener = listener;
	}

	/** Test hook: whether the player is signed in to Google Play games (false until signIn). */
	public static void setPlayerSignedIn(boolean signedIn)
	{
		playerSignedIn = signedIn;
	}

	/** Test hook: an achievement as set up in the Play console. */
	public static void defineAchievement(String id, int totalSteps, boolean hidden)
	{
		Achievement achievement = achievement(id);
		achievement.defined = true;
		achievement.totalSteps = totalSteps;
		if (hidden && achievement.state == STATE_REVEALED)
		{
			achievement.state = STATE_HIDDEN;
		}
	}

	/** Test hook: the best score submitted to a leaderboard, or null. */
	public static Long getBestScore(String leaderboardId)
	{
		return bestScores.get(leaderboardId);
	}

	public boolean isConnected()
	{
		return connected;
	}

	public void connect()
	{
		if (connected)
		{
			return;
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (connected)
				{
					return;
				}
				if (playerSignedIn)
				{
					connected = true;
					listener.onConnected();
				}
				else
				{
					listener.onConnectionFailed(SIGN_IN_REQUIRED);
				}
			}
		});
	}

	public void disconnect()
	{
		if (!connected)
		{
			return;
		}
		connected = false;
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onDisconnected();
			}
		});
	}

	/** The sign-in screen: the player signs in, then the client connects. */
	public void signIn()
	{
		playerSignedIn = true;
		connect();
	}

	public void signOut()
	{
		playerSignedIn = false;
		disconnect();
	}

	public Intent achievementsIntent()
	{
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public Intent leaderboardsIntent()
	{
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	/** Sets the steps done (they never go down); reaching the total unlocks. */
	public void setProgress(String id, int steps)
	{
		if (!connected)
		{
			return;
		}
		Achievement achievement = achievement(id);
		achievement.steps = Math.max(achievement.steps, steps);
		if (achievement.state == STATE_HIDDEN)
		{
			achievement.state = STATE_REVEALED;
		}
		if (achievement.totalSteps > 0 && achievement.steps >= achievement.totalSteps)
		{
			achievement.state = STATE_UNLOCKED;
		}
	}

	public void unlock(String id)
	{
		if (connected)
		{
			achievement(id).state = STATE_UNLOCKED;
		}
	}

	public void reveal(String id)
	{
		if (connected && achievement(id).state == STATE_HIDDEN)
		{
			achievement(id).state = STATE_REVEALED;
		}
	}

	public void loadAchievements(final c callback, boolean forceReload)
	{
		final int status = connected ? STATUS_OK : STATUS_CLIENT_RECONNECT_REQUIRED;
		final List<a> loaded = new ArrayList<a>();
		for (Map.Entry<String, Achievement> entry : achievements.entrySet())
		{
			Achievement achievement = entry.getValue();
			if (connected && (achievement.defined || achievement.state == STATE_UNLOCKED))
			{
				loaded.add(new a(entry.getKey(), achievement.state));
			}
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.a(status, new b(loaded));
			}
		});
	}

	/** Keeps the best (highest) score per leaderboard. */
	public void submitScore(String leaderboardId, long score)
	{
		if (!connected)
		{
			return;
		}
		Long best = bestScores.get(leaderboardId);
		// Higher always wins here; the real service follows each leaderboard's order, which can be
		// set to favour lower scores.
		if (best == null || best.longValue() < score)
		{
			bestScores.put(leaderboardId, score);
		}
	}

	private static Achievement achievement(String id)
	{
		Achievement achievement = achievements.get(id);
		if (achievement == null)
		{
			achievement = new Achievement();
			achievements.put(id, achievement);
		}
		return achievement;
	}
}
