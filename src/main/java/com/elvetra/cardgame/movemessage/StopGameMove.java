/*
 * Header-only move that stops the game; the body is empty when written and when parsed.
 */
package com.elvetra.cardgame.movemessage;

public class StopGameMove extends GameMove
{
	public StopGameMove()
	{
		typeName = "StopGame";
	}
	
	@Override
	public String serialize()
	{
		return header();
	}
	
	@Override
	public void deserialize(String s)
	{
		parseHeader(s);
	}
}
