/*
 * Header-only move that starts the game; the body is empty when written and when parsed.
 */
package com.elvetra.cardgame.movemessage;

public class StartGameMove extends GameMove
{
	public StartGameMove()
	{
		typeName = "StartGame";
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
