/*
 * TimeMessage variant that differs only in its MoveEnds type name.
 */
package com.elvetra.cardgame.localmessage;

public class MoveEndsMessage extends TimeMessage
{
	public MoveEndsMessage()
	{
		typeName = "MoveEnds";
	}
}
