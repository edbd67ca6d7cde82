/*
 * Rebuilds typed local messages from strings and builds new ones with their fields set.
 * parseLocalMessage reads the second comma-separated token as the type name, and
 * createLocalMessage returns an empty instance of the matching class. That instance then
 * deserializes the whole string, because each subclass parses the header itself. The static
 * builders only set fields and leave serializing to the caller.
 */
package com.elvetra.cardgame.localmessage;

import java.util.StringTokenizer;

public class LocalMessageFactory
{

	public static LocalMessage parseLocalMessage(String s)
	{
		// For "LOCAL,MoveEnds,1_0_0,..." the second token is MoveEnds, which gives a
		// MoveEndsMessage that then parses the rest.
		StringTokenizer strtok = new StringTokenizer(s, ",");
		strtok.nextToken(); // prefix
		String localMessageTypeString = strtok.nextToken();
		LocalMessage typedMessage = createLocalMessage(localMessageTypeString);
		// createLocalMessage returns null for an unknown type name, and this call then throws
		// NullPointerException.
		typedMessage.deserialize(s);
		return typedMessage;
	}

	/**
	 * Names must match each subclass's typeName exactly, including case; a new local message type
	 * needs its own branch here.
	 */
	private static LocalMessage createLocalMessage(String localMessageTypeString)
	{
		LocalMessage typedMessage = null;
		if ("BlockUserInput".equals(localMessageTypeString))
		{	
			typedMessage = new BlockUserInputMessage();
		}
		else if ("BlockZoomer".equals(localMessageTypeString))
		{	
			typedMessage = new BlockZoomerMessage();
		}
		else if ("NumPlayersChanged".equals(localMessageTypeString))
		{
			typedMessage = new NumPlayersChangedMessage();
		}		
		else if ("TextMessage".equals(localMessageTypeString))
		{
			typedMessage = new TextMessage();
		}
		else if ("MoveEnds".equals(localMessageTypeString))
		{
			typedMessage = new MoveEndsMessage();
		}
        else if ("NotificationMessage".equals(localMessageTypeString))
        {
            typedMessage = new NotificationMessage();
        }
		
		return typedMessage;
	}
	
	public static BlockUserInputMessage blockUserInput(long startTime, long endTime)
	{
		BlockUserInputMessage m = new BlockUserInputMessage();
		m.startTime = startTime;
		m.endTime = endTime;
		return m;
	}
	
	public static BlockZoomerMessage blockZoomer(long time)
	{
		BlockZoomerMessage m = new BlockZoomerMessage();
		m.time = time;
		return m;
	}
	
	/**
	 * The end time goes into the time field that MoveEndsMessage inherits from TimeMessage.
	 */
	public static MoveEndsMessage moveEnds(long endTime)
	{
		MoveEndsMessage m = new MoveEndsMessage();
		m.time = endTime;
		return m;
	}	
	
	public static NotificationMessage notification(String key, String argument)
	{
	    NotificationMessage m = new NotificationMessage();
	    m.key = key;
	    m.argument = argument;
	    return m;
	}
	
	public static NumPlayersChangedMessage numPlayersChanged(int numPlayers)
	{
		NumPlayersChangedMessage m = new NumPlayersChangedMessage();
		m.numPlayers = numPlayers;
		return m;
	}
	
	public static TextMessage highlightedTextMessage(String sender, String text)
	{
		return createTextMessage(sender, text, true);
	}
	
	public static TextMessage plainTextMessage(String sender, String text)
	{
		return createTextMessage(sender, text,false);
	}

	/**
	 * Shared by the two text builders, which differ only in the highlighted flag.
	 */
	private static TextMessage createTextMessage(String sender, String text, boolean highlighted)
	{
		TextMessage textMessage = new TextMessage();
		textMessage.sender = sender;
		textMessage.text = text;
		textMessage.highlighted = highlighted;
		return textMessage;
	}
}
