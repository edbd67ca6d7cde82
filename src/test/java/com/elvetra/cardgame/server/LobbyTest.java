/*
 * Tests the UnoServer lobby directly, with no network. The listener keeps every outgoing message,
 * and ask clears them, hands one serialized message to the server as client a and returns the last
 * reply. Each test registers client a with handleComm before sending anything.
 */
package com.elvetra.cardgame.server;

import static org.junit.Assert.assertEquals;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.lobby.message.FindGamesMessage;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.crazyuno.server.UnoServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The lobby rules the multiplayer panel rests on: the games list comes in pages, a join to a game
 * that does not exist is refused, a kick of an unknown user is answered, and a closed room lets
 * its players join another.
 */
public class LobbyTest {

	private final List<String> replies = new ArrayList<String>();
	/**
	 * Recipients are ignored, so replies holds all output of the last ask, broadcasts included.
	 */
	private final UnoServer server = new UnoServer(new StatusListener() {
		@Override
		public void onStatusList(String message, List<String> recipients) {
			replies.add(message);
		}

		@Override
		public void onStatus(String message, String recipient) {
			replies.add(message);
		}
	}, false, new ArrayList<String>());

	private String ask(String message) {
		replies.clear();
		server.onMessageReceived(message, "a");
		// Only the last reply counts; if a message produced none, the index is -1 and get throws.
		return replies.get(replies.size() - 1);
	}

	@Test
	public void theGamesListComesInPages() {
		server.handleComm("a");
		for (int i = 0; i < 3; i++) {
			ask(MessageFactory.createGame().serialize());
		}
		// Three games with a page size of 2 give two games with hasMore set to 1. A size of 22
		// returns all three with hasMore 0.
		FindGamesMessage firstPage = (FindGamesMessage) MessageFactory.parse(ask(MessageFactory.findGames(2).serialize()));
		assertEquals(2, firstPage.games.size());
		assertEquals(1, firstPage.hasMore);
		FindGamesMessage all = (FindGamesMessage) MessageFactory.parse(ask(MessageFactory.findGames(22).serialize()));
		assertEquals(3, all.games.size());
		assertEquals(0, all.hasMore);
		// The third listed game of the full page is named Game 2.
		assertEquals("Game 2", all.games.get(2).gameName);
	}

	@Test
	public void aJoinToAMissingGameIsRefused() {
		server.handleComm("a");
		ResultMessage refusal = new ResultMessage(null);
		// Game 55 was never created, so the join is answered with a result message carrying the
		// does-not-exist code and the text _.
		refusal.deserialize(ask(MoveFactory.join("55", "Ann", 1500, "").serialize()));
		assertEquals(ResultCode.GAME_DOES_NOT_EXISTS, refusal.resultCode);
		assertEquals("_", refusal.text);
	}

	/**
	 * Puts the move into the game gameId before it is serialized, and returns the server's last
	 * reply.
	 */
	private String inRoom(String gameId, com.elvetra.cardgame.movemessage.GameMove move) {
		move.gameId = gameId;
		return ask(move.serialize());
	}

	@Test
	public void aKickOfAnUnknownUserIsAnswered() {
		server.handleComm("a");
		ask(MessageFactory.createGame().serialize());
		inRoom("0", MoveFactory.join("0", "Ann", 1500, ""));
		ResultMessage answer = new ResultMessage(null);
		// User 9 never joined game 0, and the kick is still answered, with an ERROR result.
		answer.deserialize(inRoom("0", MoveFactory.kickUser("9")));
		assertEquals(ResultCode.ERROR, answer.resultCode);
	}

	@Test
	public void aClosedRoomLetsItsPlayersJoinAnother() {
		server.handleComm("a");
		ask(MessageFactory.createGame().serialize());
		ask(MessageFactory.createGame().serialize());
		inRoom("0", MoveFactory.join("0", "Ann", 1500, ""));
		// Closing room 0 must empty its registry. After that, Ann's join to room 1 is accepted:
		// the reply's first nine characters are MOVE,Join.
		server.findRoom("0").closeRoom();
		assertEquals(0, server.findRoom("0").registry.size());
		assertEquals("MOVE,Join", inRoom("1", MoveFactory.join("1", "Ann", 1500, "")).substring(0, 9));
	}
}
