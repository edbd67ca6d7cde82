/*
 * Local message with a key and an optional argument, written after the header as key, then
 * argument.
 */
package com.elvetra.cardgame.localmessage;

import java.util.StringTokenizer;

public class NotificationMessage extends LocalMessage
{

	public String key = "";
	public String argument = "";
		
	public NotificationMessage()
	{
		typeName = "NotificationMessage";
	}

	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(key)
		.append(",")
		.append(argument)
		;
		
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		// StringTokenizer skips empty tokens, so with an empty key the argument would be read as
		// the key.
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		key = strtok.nextToken();
		// When only the key is present, argument keeps its earlier value, which is "" for a new
		// instance.
		if (strtok.hasMoreTokens())
		{
		    argument = strtok.nextToken();
		}
	}

    /**
     * The ternary binds after the whole && chain, so it returns true only for a non-null
     * NotificationMessage whose key equals the non-null key given; any null gives false.
     */
    public static boolean matchesKey(LocalMessage message, String key)
    {
        return (
                        message != null 
                        && key != null 
                        && (message instanceof NotificationMessage) 
                        ? key.equals(((NotificationMessage)message).key) 
                        : false);
    }

}
