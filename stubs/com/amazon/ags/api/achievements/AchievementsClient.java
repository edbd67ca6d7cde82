// Stand-in for the Amazon GameCircle class com.amazon.ags.api.achievements.AchievementsClient:
// local, in memory, no network. Keeps the progress (percent, never going down) the app sends
// per achievement id, for as long as the process lives; works only while AmazonGamesClient is
// initialized. The overlay is a plain dialog listing the progress.
package com.amazon.ags.api.achievements;

import android.app.Activity;
import android.app.AlertDialog;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient
{
	private static final Map<String, Float> progressById = new LinkedHashMap<String, Float>();

	private final Activity activity;

	/** Made by AmazonGamesClient. */
	public AchievementsClient(Activity activity)
	{
		this.activity = activity;
	}

	public void updateProgress(String achievementId, float percentComplete)
	{
		if (!AmazonGamesClient.isInitialized())
		{
			return;
		}
		float percent = Math.max(0.0f, Math.min(100.0f, percentComplete));
		Float old = progressById.get(achievementId);
		if (old == null || old.floatValue() < percent)
		{
			progressById.put(achievementId, percent);
		}
	}

	public AGResponseHandle<GetAchievementsResponse> getAchievements()
	{
		List<Achievement> achievements = new ArrayList<Achievement>();
		if (!AmazonGamesClient.isInitialized())
		{
			return new AGResponseHandle<GetAchievementsResponse>(
				new GetAchievementsResponse(achievements, "Service not ready"));
		}
		for (Map.Entry<String, Float> entry : progressById.entrySet())
		{
			achievements.add(new Achievement(entry.getKey(), entry.getValue().floatValue()));
		}
		return new AGResponseHandle<GetAchievementsResponse>(
			new GetAchievementsResponse(achievements, null));
	}

	public void showAchievementsOverlay()
	{
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Float> entry : progressById.entrySet())
		{
			text.append(entry.getKey()).append(": ").append(Math.round(entry.getValue()))
				.append("%\n");
		}
		new AlertDialog.Builder(activity)
			.setTitle("Achievements")
			.setMessage(text.length() > 0 ? text.toString().trim() : "No achievements yet")
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
