/*
 * Local message holding one long time after the header; BlockZoomerMessage and MoveEndsMessage
 * reuse its format and change only typeName.
 */
package com.elvetra.cardgame.localmessage;

import java.util.StringTokenizer;

public class TimeMessage extends LocalMessage
{
	public long time;
	
	public TimeMessage()
	{
		typeName = "Time";
	}

	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(time);
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString.substring(1), ",");
		time = Long.parseLong(strtok.nextToken());
	}

}
