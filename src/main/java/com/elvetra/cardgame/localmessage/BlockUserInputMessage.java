/*
 * Local message carrying a start time and an end time, written after the common header as two
 * comma-separated longs.
 */
package com.elvetra.cardgame.localmessage;

import java.util.StringTokenizer;

public class BlockUserInputMessage extends LocalMessage
{

	public long startTime;
	public long endTime;
		
	public BlockUserInputMessage()
	{
		typeName = "BlockUserInput";
	}

	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(startTime)
		.append(",")
		.append(endTime)
		;
		
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		// Drops the first character of the header remainder, then reads startTime and endTime in
		// the order serialize writes them.
		StringTokenizer strtok = new StringTokenizer(dataString.substring(1), ",");
		startTime = Long.parseLong(strtok.nextToken());
		endTime = Long.parseLong(strtok.nextToken());
	}

}
