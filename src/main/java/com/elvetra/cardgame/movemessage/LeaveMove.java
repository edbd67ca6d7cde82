/*
 * Move naming the user who leaves, with the userId as the only body token.
 */
package com.elvetra.cardgame.movemessage;

import java.util.StringTokenizer;

public class LeaveMove extends GameMove
{
	public String userId;
	
	public LeaveMove()
	{
		typeName = "Leave";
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
		// A missing userId is allowed; the field then keeps its earlier value.
		if (strtok.hasMoreTokens())
			userId = strtok.nextToken();
	}
}
