package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

/**
 * Request to join a game, with user, seat, size and optional password.
 */
public class JoinMove extends GameMove
{
	public String userId;
	public String userName;
	public int seat;
	public int  gameSize;
	public String password = "";
	
	public JoinMove()
	{
		typeName = "Join";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(userId)
		.append(",")
		.append(userName)
		.append(",")
		.append(seat)
		.append(",")
		.append(gameSize)
		.append(",")
		.append(password)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		try
		{
			userId = strtok.nextToken();	
			userName = strtok.nextToken();	
			seat = Integer.parseInt(strtok.nextToken());
			gameSize = Integer.parseInt(strtok.nextToken());
			// Password is optional; when missing, it stays "".
			if(strtok.hasMoreTokens())
				password = strtok.nextToken();
		}
		catch (Exception e)
		{
			Log2.errorTrace("JoinMove", "Problem", e);
		}
	}
}
