package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

/**
 * Sets a named game property to a float value.
 */
public class ModifyGameMove extends GameMove
{
	public String property;
	public float value;
	
	public ModifyGameMove()
	{
		typeName = "ModifyGame";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(property)
		.append(",")
		.append(value)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String data = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(data, ",");
		// Parse errors are logged; fields already read keep their new values.
		try
		{
			property = strtok.nextToken();
			value = Float.parseFloat(strtok.nextToken());
		}
		catch (Exception e)
		{
			Log2.errorTrace("ModifyGameMove", "Problem", e);
		}
	}
}
