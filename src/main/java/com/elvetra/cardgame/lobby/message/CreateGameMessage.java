/*
 * Carries a lobby request to create a game and the server's reply, as one comma-separated line
 * after the header: game id, name, then speed.
 */
package com.elvetra.cardgame.lobby.message;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

public class CreateGameMessage extends ServerMessage{
	public String gameId;
	public String gameName;
	public float speed;
	
	public CreateGameMessage() {
		this.typeName = "CreateGame";
	}
	
	@Override
	public String serialize() {
		return header() + "," + gameId + "," + gameName + "," + speed;
	}
	
	@Override
	public void deserialize(String message) {
		String s = parseHeader(message);
		StringTokenizer st = new StringTokenizer(s, ",");
		try {
			gameId = st.nextToken();
			gameName = st.nextToken();
			// A missing or non-numeric field stops parsing; fields read before it keep their
			// values and the error is logged.
			speed = Float.parseFloat(st.nextToken());
		} catch(Exception ex) {
			Log2.errorTrace("CreateGameSrvMsg", "Problem", ex);
		}
    }
}
