/*
 * Writes the join body after the move header in the order userName, userId, seat, level and
 * avatar; deserialize reads the fields in that same order.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

/**
 * Request to join a game, with user, seat, level and optional avatar.
 */
public class JoinMove extends GameMove
{
	public String userName;
	public String userId;
	public int seat;
	public int  level;
	public String avatar = "";
	
	public JoinMove()
	{
		typeName = "Join";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(userName)
		.append(",")
		.append(userId)
		.append(",")
		.append(seat)
		.append(",")
		.append(level)
		.append(",")
		.append(avatar)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		// super.parseHeader resolves to GameMove's version, so gameId, messageId, turnNumber and
		// token are filled before the body is read.
		String dataString = super.parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		try
		{
			userName = strtok.nextToken();	
			userId = strtok.nextToken();	
			seat = Integer.parseInt(strtok.nextToken());
			level = Integer.parseInt(strtok.nextToken());
			// Avatar is optional; when missing, it stays "".
			if(strtok.hasMoreTokens())
				avatar = strtok.nextToken();
		}
		catch (Exception e)
		{
			// A missing or non-numeric field is logged, and fields read before the failure keep
			// their new values.
			Log2.errorTrace("JoinMove", "Problem", e);
		}
	}
}
