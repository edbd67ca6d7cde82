/*
 * Header-only move that asks for a score reset; parsing fills only the header fields.
 */
package com.elvetra.cardgame.movemessage;

public class ResetScoreMove extends GameMove
{
	
	public ResetScoreMove()
	{
		typeName = "ResetScore";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header());
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		parseHeader(s);
	}
}
