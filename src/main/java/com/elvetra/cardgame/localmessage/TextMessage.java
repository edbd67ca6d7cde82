/*
 * Local chat line with a sender, text and highlight flag, written in that order after the header.
 */
package com.elvetra.cardgame.localmessage;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

public class TextMessage extends LocalMessage
{
	public String sender;
	public String text;
	public boolean highlighted = false;
	public TextMessage()
	{
		typeName = "TextMessage";
	}

	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(sender)
		.append(",")
		.append(text)
		.append(",")
		.append(highlighted)
		;
		
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString.substring(1), ",");
		try
		{
			sender = strtok.nextToken();
			// The text may hold commas, so the highlight flag is read after the last one.
			if (strtok.hasMoreTokens())
			{
				// nextToken("") switches to an empty delimiter set, so the rest of the string
				// comes back in one piece; substring(1) then drops the comma before the text.
				// Input "bob,hi, all,true" gives sender bob, text "hi, all" and highlighted true.
				String rest = strtok.nextToken("").substring(1);
				int lastComma = rest.lastIndexOf(',');
				text = lastComma < 0 ? rest : rest.substring(0, lastComma);
				if (lastComma >= 0)
					highlighted = Boolean.parseBoolean(rest.substring(lastComma + 1));
			}
		}
		catch (Exception e)
		{
			// Any parse failure is logged, and fields not yet read keep their earlier values.
			Log2.errorTrace("TextMessageMessage", "Problem", e);
		}
	}

}
