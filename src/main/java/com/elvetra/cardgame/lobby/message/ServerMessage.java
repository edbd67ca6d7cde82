/*
 * Base of lobby messages; each is prefixed "SERVER", which isServerMessage tests for.
 */
package com.elvetra.cardgame.lobby.message;

import com.elvetra.cardgame.message.Message;

public abstract class ServerMessage extends Message{

	@Override
	public String prefix() {
		return "SERVER";
	}
	
	public static boolean isServerMessage(String s) {
		return s.startsWith("SERVER");
	}

}
