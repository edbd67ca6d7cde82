/*
 * TimeMessage variant that differs only in its BlockZoomer type name.
 */
package com.elvetra.cardgame.localmessage;

public class BlockZoomerMessage extends TimeMessage
{
	public BlockZoomerMessage()
	{
		typeName = "BlockZoomer";
	}
}
