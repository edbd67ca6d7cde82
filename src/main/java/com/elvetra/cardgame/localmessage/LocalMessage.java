/*
 * Base for local messages, all written with the LOCAL prefix that isLocalMessage checks for.
 */
package com.elvetra.cardgame.localmessage;

import com.elvetra.cardgame.message.Message;

public abstract class LocalMessage extends Message
{
	
	@Override
	public String prefix()
	{
		return "LOCAL";
	}
	
	public static boolean isLocalMessage(String message)
	{
		return message.startsWith("LOCAL");
	}

}
