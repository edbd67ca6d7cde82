package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.message.Message;
import com.elvetra.cardgame.support.TokenUtils;

import java.util.StringTokenizer;

/**
 * Base move; its header also carries gameId, messageId, turnNumber and token.
 */
public abstract class GameMove extends Message
{

	public String gameId;
	public String messageId;
	public int turnNumber;
	/**
	 * Token defaults to "_" so the header never has an empty slot.
	 */
	public String token = "_";
	

	@Override
	public String prefix()
	{
				return "MOVE";
	}
	
	public static boolean isGameMove(String s)
	{
		return s.startsWith("MOVE");
	}
	

	@Override
	public String header()
	{
		// A null gameId or messageId is written as "null" and read back as that string.
		return super.header() 
		 + "," + gameId
		 + "," + messageId
		 + "," + turnNumber
		 + "," + token;
	}
	
	@Override
	public String parseHeader(String s)
	{
		// Reads the four move fields after the common header and returns the rest, possibly empty.
		String dataString = super.parseHeader(s);
		
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		gameId = strtok.nextToken();
		messageId = strtok.nextToken();
		// A non-numeric turn number throws NumberFormatException to the caller.
		turnNumber = Integer.parseInt(strtok.nextToken());
		token = strtok.nextToken();
		
		return TokenUtils.joinRemaining(strtok);		
	}
	
	
}
