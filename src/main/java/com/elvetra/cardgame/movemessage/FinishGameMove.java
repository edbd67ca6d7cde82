package com.elvetra.cardgame.movemessage;

/**
 * Game end carrying a free-text message.
 */
public class FinishGameMove extends GameMove
{
	public String message;
	
	public FinishGameMove()
	{
		typeName = "FinishGame";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(message)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		// Keeps everything after the comma, so the message may itself contain commas.
		message = parseHeader(s).substring(1);
	}
}
