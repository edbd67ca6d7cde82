/*
 * Local message announcing a player count, written as the header plus one integer.
 */
package com.elvetra.cardgame.localmessage;

import java.util.StringTokenizer;

public class NumPlayersChangedMessage extends LocalMessage
{
	public int numPlayers;
	
	public NumPlayersChangedMessage()
	{
		typeName = "NumPlayersChanged";
	}

	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(numPlayers);
		
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		// Drops the first character of the remainder and parses the first token; a non-numeric
		// value throws NumberFormatException, which is not caught here.
		StringTokenizer strtok = new StringTokenizer(dataString.substring(1), ",");
		numPlayers = Integer.parseInt(strtok.nextToken());
	}

}
