package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Seat request; the body is placeId, seatIndex, then any occupants.
 */
public class SeatOnPlaceMove extends GameMove
{
	public int seatIndex;
	public String placeId;
	public List<String> occupants;
	
	public SeatOnPlaceMove()
	{
		typeName = "SeatOnPlace";
		occupants = new ArrayList<String>();
	}
	
	@Override
	public String serialize()
	{
		// Order here is placeId before seatIndex, and deserialize reads them in that order.
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(placeId)
		.append(",")
		.append(seatIndex)
		.append(",")
		.append(TokenUtils.join(occupants,","))
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString,",");
		placeId = strtok.nextToken();
		seatIndex = Integer.parseInt(strtok.nextToken());
		// Appends to the list, so a reused instance keeps its earlier occupants.
		while (strtok.hasMoreTokens())
		{
			occupants.add(strtok.nextToken());
		}
	}
}
