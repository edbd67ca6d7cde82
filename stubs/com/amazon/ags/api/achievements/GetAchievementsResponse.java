// Stand-in for the Amazon GameCircle class
// com.amazon.ags.api.achievements.GetAchievementsResponse: the achievements known when
// getAchievements was called, or an error.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetAchievementsResponse extends RequestResponse
{
	private final List<Achievement> achievements;

	GetAchievementsResponse(List<Achievement> achievements, String error)
	{
		super(error);
		this.achievements = achievements;
	}

	public List<Achievement> getAchievementsList()
	{
		return achievements;
	}
}
