/*
 * Holds one game summary in the lobby list, written as gameId;gameName;numPlayers;numUsers; parse
 * stops at the first missing or non-numeric field and keeps what it had read.
 */
package com.elvetra.cardgame.lobby.message;

import java.util.StringTokenizer;

public class GameInfo {
	public String gameId;
	public String gameName;
	public int numPlayers;
	public int numUsers;
	
	public String serialize() {
		return gameId + ";" + gameName + ";" + numPlayers + ";" + numUsers;
	}
	
	public void parse(String s) {
		//gameId;gameName;numPlayers;numUsers
		StringTokenizer st = new StringTokenizer(s, ";");
		try {
			gameId = st.nextToken();
			gameName = st.nextToken();
			numPlayers = Integer.parseInt(st.nextToken());
			numUsers = Integer.parseInt(st.nextToken());
		} catch(Exception ex) {
		}
	}
}
