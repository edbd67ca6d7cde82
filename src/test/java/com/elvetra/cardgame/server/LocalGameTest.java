/*
 * Plays a whole two-seat round against the computer through UnoServer's string interface, without
 * the app's screen. The listener copies messages addressed to client into toClient, and await
 * polls that queue for a prefix. Setup runs in order: register the client, create game 0, join,
 * set two players, take seat 0, shorten the room's delays, start the game, and only then start the
 * server's tick. The loop answers seat 0's turns, first with one illegal card to check the
 * refusal, until FinishGame arrives.
 */
package com.elvetra.cardgame.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.crazyuno.ai.CrazyUnoGame;
import com.elvetra.crazyuno.ai.MoveChooser;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.server.UnoServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The local single-player game as the app drives it: strings into UnoServer from "client", strings
 * out through its StatusListener, the computer seats moving on the room's own tick.
 */
public class LocalGameTest {

	private final BlockingQueue<String> toClient = new LinkedBlockingQueue<String>();

	/**
	 * Only messages addressed to client, alone or in a recipient list, reach the queue; all others
	 * are dropped.
	 */
	private final StatusListener listener = new StatusListener() {
		@Override
		public void onStatusList(String message, List<String> recipients) {
			if (recipients.contains("client")) {
				toClient.add(message);
			}
		}

		@Override
		public void onStatus(String message, String recipient) {
			if ("client".equals(recipient)) {
				toClient.add(message);
			}
		}
	};

	private final UnoServer server = new UnoServer(listener, true, new ArrayList<String>());

	private void send(GameMove move) {
		move.gameId = "0";
		server.onMessageReceived(move.serialize(), "client");
	}

	/**
	 * Waits by the wall clock for up to 20 seconds, polling every 100 ms and dropping lines that
	 * do not match.
	 */
	private String await(String prefix) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			String message = toClient.poll(100, TimeUnit.MILLISECONDS);
			if (message != null && message.startsWith(prefix)) {
				return message;
			}
		}
		throw new AssertionError("no " + prefix);
	}

	@Test
	public void playsARoundAgainstTheComputer() throws Exception {
		server.handleComm("client");
		server.onMessageReceived(MessageFactory.createGame().serialize(), "client");
		assertTrue(await("SERVER,CreateGame").startsWith("SERVER,CreateGame,1_0_0,0,Game 0"));

		send(MoveFactory.join("0", "Ann", 1500, ""));
		await("MOVE,Join");
		send(MoveFactory.changeNumPlayers(2));
		await("MOVE,ChangeNumPlayers");
		send(MoveFactory.seatOnPlace(0));
		await("MOVE,SeatOnPlace");

		GameRoom room = server.findRoom("0");
		// Both delays are shortened so the computer seat moves quickly and the round fits the
		// 30-second limit below.
		room.timeouts.shortDelay = 20;
		room.timeouts.retryDelay = 20;
		CrazyUnoGame game = (CrazyUnoGame) room.getController();
		GameState state = game.getModel().getState();

		send(MoveFactory.startGame());
		await("MOVE,StartGame");
		server.startServer();
		try {
			String deal = await("MOVE,DealCards");
			// The dealt hand must hold seven cards.
			assertEquals(7, ((DealCardsMove) UnoMoveFactory.getInstance().parse(deal)).cards.size());
			await("MOVE,FirstCard");

			boolean refused = false;
			boolean computerMoved = false;
			String finish = null;
			long end = System.currentTimeMillis() + 30000;
			while (finish == null) {
				assertTrue("the game stalled", System.currentTimeMillis() < end);
				String message = toClient.poll(10, TimeUnit.MILLISECONDS);
				if (message == null) {
					// nothing new
				} else if (message.startsWith("MOVE,FinishGame")) {
					finish = message;
				} else if (message.startsWith("MOVE,") && !message.startsWith("MOVE,FirstCard")) {
					Move move = (Move) UnoMoveFactory.getInstance().parse(message);
					// A move whose columnIndex is 1 counts as the computer's move.
					computerMoved |= move.columnIndex == 1;
				} else if (message.startsWith("RESULT_MESSAGE")) {
					// The only result message expected is the refusal of the illegal card; any
					// other fails, and the message itself is the assertion text.
					assertTrue(message, message.startsWith("RESULT_MESSAGE,null,1_0_0,ILLEAGAL_MOVE"));
					refused = true;
				}
				Move mine = null;
				// Seat 0's hand and the state are read while holding the room's monitor.
				synchronized (room) {
					if (state.currentPlayer == 0 && state.phase != GamePhase.WAIT_FOR_FINISH) {
						List<Tile> hand = game.getModel().seats[0].hand.cards;
						// Until a refusal has come back, seat 0 first offers the first card in its
						// hand that is not playable on the top card. After that, or if every card
						// is playable, it sends MoveChooser's choice with 1f as the last argument.
						if (!refused && state.phase == GamePhase.WAIT_FOR_MOVE) {
							for (Tile card : hand) {
								if (!MoveChooser.isPlayable((com.elvetra.crazyuno.model.UnoCard) card,
										(com.elvetra.crazyuno.model.UnoCard) state.topCard, state.currentColor)) {
									mine = UnoMoveFactory.createDropCard(card.label, card.letter, 0);
									break;
								}
							}
						}
						if (mine == null) {
							mine = MoveChooser.chooseMove(0, hand, state.topCard, state.currentColor,
									game.getModel().seats[1].hand.size(), state.phase, 1f);
						}
					}
				}
				// The move is sent after the monitor is released.
				if (mine != null) {
					send(mine);
				}
			}
			assertTrue(computerMoved);
			assertEquals(GamePhase.FINISHED, state.phase);
			// The result must hold points, and the FinishGame message must carry seat 0's score
			// right after MODEL_RESULT;.
			int[] scores = game.getModel().getResult().scores;
			assertTrue(scores[0] + scores[1] > 0);
			assertTrue(finish.contains("MODEL_RESULT;" + scores[0] + ";"));
		} finally {
			// Stops the tick even when an assertion fails.
			server.stopServer();
		}
	}
}
