package com.elvetra.cardgame.movemessage;

/**
 * Game end carrying the players, serialized with their new ratings.
 */
public class FinishGameMove extends GameMove
{
	public String players;
	
	public FinishGameMove()
	{
		typeName = "FinishGame";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(players)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		// Keeps everything after the comma, so the players may contain commas.
		players = parseHeader(s).substring(1);
	}
}
