// Stand-in for the Amazon GameCircle class com.amazon.ags.api.leaderboards.LeaderboardsClient:
// local, in memory, no network. Keeps the best (highest) score submitted per leaderboard id, for
// as long as the process lives; works only while AmazonGamesClient is initialized. The overlay is
// a plain dialog listing the scores.
package com.amazon.ags.api.leaderboards;

import android.app.Activity;
import android.app.AlertDialog;

import com.amazon.ags.api.AmazonGamesClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient
{
	private static final Map<String, Long> bestScores = new LinkedHashMap<String, Long>();

	private final Activity activity;

	/** Made by AmazonGamesClient. */
	public LeaderboardsClient(Activity activity)
	{
		this.activity = activity;
	}

	public void submitScore(String leaderboardId, long score)
	{
		if (!AmazonGamesClient.isInitialized())
		{
			return;
		}
		Long best = bestScores.get(leaderboardId);
		if (best == null || best.longValue() < score)
		{
			bestScores.put(leaderboardId, score);
		}
	}

	public void showLeaderboardsOverlay()
	{
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Long> entry : bestScores.entrySet())
		{
			text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
		}
		new AlertDialog.Builder(activity)
			.setTitle("Leaderboards")
			.setMessage(text.length() > 0 ? text.toString().trim() : "No scores yet")
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
