/*
 * Base for moves aimed at a grid cell. serializePosition writes the row and column after the
 * header, and parsePosition reads them back and returns what follows for the subclass.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.StringTokenizer;

public abstract class PositionMove extends GameMove
{
	public int rowIndex;
	public int columnIndex;
	
	public String serializePosition()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append( rowIndex)
		.append(",")
		.append( columnIndex)
		;
		return sb.toString();
	}
	
	public String parsePosition(String s)
	{
		String data = parseHeader(s);
		// Drops the first character of the remainder before splitting, so the row is the first
		// token read.
		StringTokenizer strtok = new StringTokenizer(data.substring(1),",");
		rowIndex = Integer.parseInt(strtok.nextToken());
		columnIndex = Integer.parseInt(strtok.nextToken());
		return TokenUtils.joinRemaining(strtok);
	}
}
