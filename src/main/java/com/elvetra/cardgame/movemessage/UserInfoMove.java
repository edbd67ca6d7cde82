/*
 * Move wrapping a ClientUser, whose own serialize output follows the move header.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.ClientUser;

public class UserInfoMove extends GameMove
{
	public ClientUser payload = new ClientUser();
	
	public UserInfoMove()
	{
		typeName = "UserInfo";
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(header())
		.append(",")
		.append(payload.serialize())
		;
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);	
		// Drops the first character of the remainder and hands the rest to the payload's
		// deserialize.
		payload.deserialize(dataString.substring(1));
	}
}
