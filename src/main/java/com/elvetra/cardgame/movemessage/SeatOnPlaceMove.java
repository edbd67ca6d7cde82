package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Seat request; the body is userId, seatIndex, then the seat's card names.
 */
public class SeatOnPlaceMove extends GameMove
{
	public int seatIndex;
	public String userId;
	public List<String> cardNames;
	
	public SeatOnPlaceMove()
	{
		typeName = "SeatOnPlace";
		cardNames = new ArrayList<String>();
	}
	
	@Override
	public String serialize()
	{
		// Order here is userId before seatIndex, and deserialize reads them in that order.
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(userId)
		.append(",")
		.append(seatIndex)
		.append(",")
		.append(TokenUtils.join(cardNames,","))
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString,",");
		userId = strtok.nextToken();
		seatIndex = Integer.parseInt(strtok.nextToken());
		// Appends to the list, so a reused instance keeps its earlier card names.
		while (strtok.hasMoreTokens())
		{
			cardNames.add(strtok.nextToken());
		}
	}
}
