package com.elvetra.cardgame.movemessage;

import java.util.StringTokenizer;

/**
 * Reports win or loss along with a details string.
 */
public class ResultsMove extends GameMove
{
	public boolean won;
	public String details;
	
	public ResultsMove()
	{
		typeName = "Results";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(won)
		.append(",")
		.append(details)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s).substring(1);
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		won = Boolean.parseBoolean(strtok.nextToken());
		// Only the first token is kept, so details with commas lose their tail.
		details = strtok.nextToken();
	}
}
