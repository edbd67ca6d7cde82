/*
 * Move naming the user to remove, written as a single userId token after the move header.
 */
package com.elvetra.cardgame.movemessage;

import java.util.StringTokenizer;

public class KickUserMove extends GameMove
{
	public String userId;
	
	public KickUserMove()
	{
		typeName = "KickUser";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(userId)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);	
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		// An empty body makes nextToken throw NoSuchElementException, which nothing here catches.
		userId = strtok.nextToken();
	}
}
