/*
 * Writes the body as seat, then details. details is rebuilt from all remaining tokens, so it may
 * span several comma-separated tokens.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.StringTokenizer;

/**
 * Game status: the receiver's seat plus the details text.
 */
public class StatusMove extends GameMove
{
	/**
	 * A status built without a seat sends -1.
	 */
	public int seat = -1;
	public String details;
	
	
	public StatusMove()
	{
		typeName = "Status";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(seat)
		.append(",")
		.append(details)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String data = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(data, ",");
		seat = Integer.parseInt(strtok.nextToken());
		details = TokenUtils.joinRemaining(strtok);
	}
}
