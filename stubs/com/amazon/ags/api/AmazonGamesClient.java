// Stand-in for the Amazon GameCircle class com.amazon.ags.api.AmazonGamesClient: local, in
// memory, no network. initialize reports on the main thread that the service is ready (or not,
// when a test says the player is not signed in); release ends it. showGameCircle shows a plain
// dialog leading to the achievements and leaderboards overlays.
package com.amazon.ags.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

public class AmazonGamesClient
{
	private static AmazonGamesClient readyClient;
	private static boolean playerSignedIn = true;

	private final Activity activity;
	private final AchievementsClient achievementsClient;
	private final LeaderboardsClient leaderboardsClient;

	private AmazonGamesClient(Activity activity)
	{
		this.activity = activity;
		this.achievementsClient = new AchievementsClient(activity);
		this.leaderboardsClient = new LeaderboardsClient(activity);
	}

	/** Test hook: whether the player is signed in to GameCircle (true unless a test says not). */
	public static void setPlayerSignedIn(boolean signedIn)
	{
		playerSignedIn = signedIn;
	}

	public static boolean isInitialized()
	{
		return readyClient != null;
	}

	public static void initialize(Activity activity, final AmazonGamesCallback callback,
		EnumSet<AmazonGamesFeature> features)
	{
		final AmazonGamesClient client = new AmazonGamesClient(activity);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (playerSignedIn)
				{
					readyClient = client;
					callback.onServiceReady(client);
				}
				else
				{
					callback.onServiceNotReady(AmazonGamesStatus.NOT_SIGNED_IN);
				}
			}
		});
	}

	public static void release()
	{
		readyClient = null;
	}

	public AchievementsClient getAchievementsClient()
	{
		return achievementsClient;
	}

	public LeaderboardsClient getLeaderboardsClient()
	{
		return leaderboardsClient;
	}

	public void showGameCircle()
	{
		new AlertDialog.Builder(activity)
			.setTitle("GameCircle")
			.setItems(new String[] {"Achievements", "Leaderboards"},
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == 0)
						{
							achievementsClient.showAchievementsOverlay();
						}
						else
						{
							leaderboardsClient.showLeaderboardsOverlay();
						}
					}
				})
			.show();
	}
}
