/*
 * Move asking to change the number of players, with one integer after the move header.
 */
package com.elvetra.cardgame.movemessage;

public class ChangeNumPlayersMove extends GameMove
{
	public int numPlayers;
	
	public ChangeNumPlayersMove()
	{
		typeName = "ChangeNumPlayers";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(numPlayers)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		// The whole remainder after its first character is passed to parseInt, so no other field
		// may follow.
		String data = parseHeader(s).substring(1);
		numPlayers = Integer.parseInt(data);
	}
}
