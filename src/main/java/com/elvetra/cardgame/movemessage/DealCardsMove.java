/*
 * Move carrying a list of card names, joined with commas after the move header.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DealCardsMove extends GameMove
{
	public List<String> cards = new ArrayList<String>();
	
	public DealCardsMove()
	{
		typeName = "DealCards";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(TokenUtils.join(cards, ","))
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		// Cards are appended, so a reused instance keeps its earlier entries, and an empty body
		// leaves the list as it was.
		String data = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(data,",");
		while (strtok.hasMoreTokens())
		{
			cards.add(strtok.nextToken());
		}
	}
}
