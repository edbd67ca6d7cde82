/*
 * Move freeing a seat, with the seat index as the only body value.
 */
package com.elvetra.cardgame.movemessage;

public class StandUpMove extends GameMove
{
	public int seat;
	
	public StandUpMove()
	{
		typeName = "StandUp";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(seat)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String data = parseHeader(s);
		// Everything after the first character goes to parseInt, so no other field may follow the
		// seat.
		seat = Integer.parseInt(data.substring(1));
	}
}
