/*
 * Base of every message: a comma-separated header of prefix, typeName and version, to which
 * subclasses append their own fields and from which they parse them.
 */
package com.elvetra.cardgame.message;

import com.elvetra.cardgame.support.TokenUtils;

import java.util.StringTokenizer;

public abstract class Message
{
	public String typeName;
	public String version = "1_0_0";
	
	
	public String header()
	{
		return prefix() + ","
		 + typeName+ ","
		 + version;
	}

	
	public abstract String prefix();
	public abstract String serialize();	
	public abstract void deserialize(String s);
	
	/**
	 * Overwrites typeName and version from the input and returns the rest for the subclass body.
	 */
	public String parseHeader(String s)
	{
		StringTokenizer strtok = new StringTokenizer(s, ",");
		strtok.nextToken();
		typeName = strtok.nextToken();
		version = strtok.nextToken();
		return TokenUtils.joinRemaining(strtok);

	}
	
}
