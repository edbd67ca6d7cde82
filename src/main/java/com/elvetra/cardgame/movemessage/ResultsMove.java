/*
 * Writes the requestSummary flag, then details, after the move header. After dropping the first
 * character, parseBoolean gives false for any text other than true, in any case.
 */
package com.elvetra.cardgame.movemessage;

import java.util.StringTokenizer;

/**
 * Asks for the room's score summary, or carries one in details.
 */
public class ResultsMove extends GameMove
{
	public boolean requestSummary;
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
		.append(requestSummary)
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
		requestSummary = Boolean.parseBoolean(strtok.nextToken());
		// A missing details token throws NoSuchElementException, which is not caught here.
		details = strtok.nextToken();
	}
}
