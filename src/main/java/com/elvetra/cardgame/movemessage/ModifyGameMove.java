/*
 * Writes the body after the move header as name, then speed. The name must not contain a comma,
 * because the two fields are split on commas.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

/**
 * Renames the room and sets its speed; an empty name keeps the old one.
 */
public class ModifyGameMove extends GameMove
{
	public String name;
	public float speed;
	
	public ModifyGameMove()
	{
		typeName = "ModifyGame";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(name)
		.append(",")
		.append(speed)
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String data = parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(data, ",");
		try
		{
			name = strtok.nextToken();
			speed = Float.parseFloat(strtok.nextToken());
		}
		catch (Exception e)
		{
			// On a parse failure the error is logged, and speed keeps its earlier value, which is
			// 0 for a new instance.
			Log2.errorTrace("ModifyGameMove", "Problem", e);
		}
	}
}
