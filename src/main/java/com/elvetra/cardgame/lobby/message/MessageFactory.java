/*
 * Builds lobby messages: parse skips the first comma field, picks the class by the second, then
 * hands the whole line to deserialize, which strips the header itself through parseHeader.
 */
package com.elvetra.cardgame.lobby.message;

import java.util.StringTokenizer;

public class MessageFactory {
	public static ServerMessage parse(String message) {
    	StringTokenizer tokens = new StringTokenizer(message, ",");
    	tokens.nextToken();
    	ServerMessage m = create(tokens.nextToken());
    	m.deserialize(message);
    	return m;
	}
	
	private static ServerMessage create(String type) {
		if("CreateGame".equals(type)) {
			return new CreateGameMessage();
		} else if("FindGames".equals(type)) {
			return new FindGamesMessage();
		}
		return null;
	}
	
	public static CreateGameMessage createGame() {
		return new CreateGameMessage();
	}
	
	/**
	 * Sets count, the most games the server gathers for its reply.
	 */
	public static FindGamesMessage findGames(int count) {
		FindGamesMessage msg = new FindGamesMessage();
		msg.count = count;
		return msg;
	}
}
