/*
 * Holds one leaderboard's definition and its best score, and updates the score from named score
 * events. loadDefinition must run before loadState, because loadState compares the stored id with
 * leaderboardId. toJson writes the id and score that loadState reads back.
 */
package com.elvetra.cardgame.games;

import com.elvetra.cardgame.common.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class Leaderboard
{
	public String leaderboardId;
	public String googleId;
	public String amazonId;
	public	int score;
	public String eventType;
	public boolean increasing;
	
	public Leaderboard(){}
	
	/**
	 * id and eventType are required; a missing one is logged, and any fields set before it stay
	 * set.
	 */
	public void loadDefinition(JSONObject json)
	{
		try
		{
			leaderboardId = json.getString("id");
			eventType = json.getString("eventType");
			if (json.has("googleId"))
				googleId = json.getString("googleId");
			if (json.has("amazonId"))
			amazonId = json.getString("amazonId");
			
			if (json.has("increasing"))
				increasing = json.getBoolean("increasing");
		}
		catch (Exception e)
		{
			Log2.errorTrace("Leaderboard", "Problem loading leaderboards definition", e);
		}			
	}
	
	public void loadState(JSONObject json)
	{
		try
		{
			if (json != null)
			{
				String lId = json.getString("id");
				if (leaderboardId.equals(lId))
				{
					score = json.getInt("score");
				}
			}
		}
		catch (JSONException e)
		{
			Log2.errorTrace("Leaderboard", "Problem loading state of the leaderboard", e);
		}
	}
	
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", leaderboardId);
			json.put("score", score);
		}
		catch (JSONException e)
		{
			Log2.errorTrace("Leaderboard", "Problem serializing leaderboard", e);
		}
		return json;
	}

	/**
	 * Ignores events with another name or with a value of 0 or below. An increasing board keeps
	 * only larger values: with score 50, a value of 70 gives 70 and true, while 40 gives false.
	 * Other boards take any value that differs from the score.
	 */
	public boolean applyScoreUpdate(LeaderboardScore lScore)
	{
		boolean updated = false;
		if (lScore.name.equals(eventType) && lScore.value > 0 )
		{
			if (increasing && lScore.value > score)
			{
				score = lScore.value;
				updated = true;
			}
			else if (!increasing && (lScore.value != score))
			{
				score = lScore.value;
				updated = true;				
			}
		}

		return updated;
	}
}
