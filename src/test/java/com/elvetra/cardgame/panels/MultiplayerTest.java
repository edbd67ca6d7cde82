/*
 * Drives the multiplayer panel against a line-protocol game server and an info server that the
 * test starts on loopback. The constructor points the app's info URL at the info server before the
 * harness exists, so the app learns the game server's host and port as it starts. Peer is a second
 * player on its own socket: a daemon thread queues every line it receives, and await drains that
 * queue while running screen frames. The condition helpers feed screen.until. stop finishes the
 * screen, stops both servers and restores the process-wide crash-report URI after every test.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.config.ServerInfo;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.model.GamePhase;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.MultiplayerStandIn;
import standin.ServerInfoStandIn;

/**
 * Online play against the stand-in servers, started on free loopback ports; a second player speaks
 * the server's line protocol on its own connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MultiplayerTest {

	private final MultiplayerStandIn server = new MultiplayerStandIn(0);
	/**
	 * Field initializers run in order, so the game server exists before the info server is given
	 * its port to announce.
	 */
	private final ServerInfoStandIn info = new ServerInfoStandIn(0, server.getPort());
	private final TableHarness screen;

	public MultiplayerTest() throws Exception {
		// Must be set before the harness is built; theServerInfoComesAtStart expects the info
		// already loaded once the screen exists.
		CardApp.getInstance().serverInfo.infoUrl = "http://127.0.0.1:" + info.getPort() + "/unoinfo/";
		screen = new TableHarness();
	}

	@After
	public void stop() {
		screen.finish();
		server.stop();
		info.stop();
		// ACRA's configuration lives as long as the process.
		ACRA.getConfig().setFormUri(CrazyUnoApp.class.getAnnotation(ReportsCrashes.class).formUri());
	}

	/**
	 * Lines from the server are buffered in lines by a reader thread, so await can poll without
	 * blocking the test thread.
	 */
	private class Peer {
		final Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();

		Peer() throws Exception {
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// The loop ends when readLine returns null at end of stream; an exception, such as the
			// socket closing when the server stops, also ends it quietly.
			Thread reader = new Thread() {
				public void run() {
					try {
						for (String line = in.readLine(); line != null; line = in.readLine()) {
							lines.add(line);
						}
					} catch (Exception closed) {
					}
				}
			};
			// Daemon, so a reader still blocked in readLine does not keep the JVM alive.
			reader.setDaemon(true);
			reader.start();
		}

		void send(String line) throws Exception {
			OutputStream out = socket.getOutputStream();
			// One message per newline-terminated line, encoded with the platform default charset.
			out.write((line + "\n").getBytes());
			out.flush();
		}

		/**
		 * Returns the first queued line starting with prefix and drops the lines before it. Each
		 * empty poll runs one frame instead, and a non-matching line uses up an attempt without
		 * one. After 600 attempts it throws an AssertionError naming the prefix.
		 */
		String await(String prefix) {
			for (int i = 0; i < 600; i++) {
				String line = lines.poll();
				if (line == null) {
					screen.frames(1);
				} else if (line.startsWith(prefix)) {
					return line;
				}
			}
			throw new AssertionError("the second player never got " + prefix);
		}
	}

	private TableHarness.Condition shown(final int id) {
		return new TableHarness.Condition() {
			public boolean holds() {
				return screen.view(id).isShown();
			}
		};
	}

	/**
	 * Both parts must hold: a list with the right count that is hidden does not pass.
	 */
	private TableHarness.Condition listed(final int id, final int count) {
		return new TableHarness.Condition() {
			public boolean holds() {
				return ((ListView) screen.view(id)).getCount() == count && screen.view(id).isShown();
			}
		};
	}

	/**
	 * The games list appearing after the multiplayer button is clicked is the sign that the app
	 * has connected.
	 */
	private void connect() {
		screen.open(PanelType.MULTIPLAYER);
		screen.click(ViewIds.multiplayer_button);
		screen.until("the games list", shown(ViewIds.games_list));
	}

	private void createGame(String name) {
		screen.until("the create button", shown(ViewIds.create_button));
		screen.click(ViewIds.create_button);
		// The create button's dialog is taken to be the latest alert dialog Robolectric has seen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(ViewIds.game_name_txt)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Creating a game also joins it, so the users list of the joined game is what the test
		// waits for.
		screen.until("the joined game", shown(ViewIds.users_list));
	}

	/** Connects while a second player, Bob, creates a game; the app's list shows it. */
	private Peer connectWithBobsGame() throws Exception {
		connect();
		Peer bob = new Peer();
		bob.send("SERVER,CreateGame,1_0_0,null,Bob's,0.0");
		// Waiting for the server's reply makes sure Bob's game exists before the app is asked to
		// refresh.
		bob.await("SERVER,CreateGame");
		screen.click(ViewIds.refresh_server_games);
		screen.until("Bob's game in the list", listed(ViewIds.games_list, 1));
		return bob;
	}

	@Test
	public void theServerInfoComesAtStart() {
		// Loaded during construction from the info server. It also changed ACRA's form URI, which
		// is why stop restores it from the annotation.
		ServerInfo serverInfo = CardApp.getInstance().serverInfo;
		assertTrue(serverInfo.loaded);
		assertEquals("127.0.0.1", serverInfo.multiplayerHost);
		assertEquals(server.getPort(), serverInfo.multiplayerPort);
		assertTrue(ACRA.getConfig().formUri().startsWith("http://127.0.0.1:82/"));
	}

	@Test
	public void listsTheGamesPageByPage() throws Exception {
		Peer bob = new Peer();
		// 21 games is one more than the first page of 20, so a more button must appear and the
		// second page brings the list to 21.
		for (int i = 0; i < 21; i++) {
			bob.send("SERVER,CreateGame,1_0_0,null,Bob's,0.0");
			bob.await("SERVER,CreateGame");
		}
		connect();
		screen.until("a page of games", listed(ViewIds.games_list, 20));
		screen.until("the more button", shown(ViewIds.more_server_games));
		screen.click(ViewIds.more_server_games);
		screen.until("all the games", listed(ViewIds.games_list, 21));
		assertFalse(screen.view(ViewIds.more_server_games).isShown());
	}

	@Test
	public void createsGamesAndLeavesThem() {
		connect();
		createGame("Fun");
		assertEquals("Fun", CardApp.getBoard().getClientModel().gameName);
		screen.click(ViewIds.leave_game_button);
		screen.until("the games list", shown(ViewIds.games_list));
		screen.click(ViewIds.refresh_server_games);
		screen.until("the game left in the list", listed(ViewIds.games_list, 1));
		// With an empty name, the server names the game by its number; this one is expected to be
		// Game 1.
		createGame("");
		assertEquals("Game 1", CardApp.getBoard().getClientModel().gameName);
	}

	@Test
	public void playsOnlineWithASecondPlayer() throws Exception {
		Peer bob = connectWithBobsGame();
		ListView games = (ListView) screen.view(ViewIds.games_list);
		games.performItemClick(games.getChildAt(0), 0, 0);
		screen.until("the joined game", shown(ViewIds.users_list));

		// Bob joins the game and then takes seat 1, after which the users list must show both
		// players.
		bob.send("MOVE,Join,1_0_0,0,null,0,_,Bob,null,0,1480,");
		bob.await("MOVE,Join");
		bob.send("MOVE,SeatOnPlace,1_0_0,0,null,0,_,null,1,");
		screen.until("both players listed", listed(ViewIds.users_list, 2));
		screen.click(ViewIds.goto_game_button);
		screen.until("the play button", shown(ViewIds.play_button));
		screen.click(ViewIds.play_button);
		screen.until("the first card", new TableHarness.Condition() {
			public boolean holds() {
				return screen.table.getState().phase == GamePhase.WAIT_FOR_MOVE;
			}
		});
		bob.await("MOVE,FirstCard");
		screen.settle();
		assertTrue(screen.view(ViewIds.timeout_bar).isShown());
		// The inner display's width is taken as the remaining time; 60 frames later it must be
		// narrower than this.
		int barWidth = screen.view(ViewIds.timeout_display).getLayoutParams().width;
		screen.frames(60);
		assertTrue(screen.view(ViewIds.timeout_display).getLayoutParams().width < barWidth);

		// The app's move reaches the second player; the second player's draw reaches the app's table.
		screen.until("the draw button", shown(com.elvetra.crazyuno.R.id.draw_card_btn));
		screen.click(com.elvetra.crazyuno.R.id.draw_card_btn);
		bob.await("MOVE,DrawCard");
		// Pass is clicked only if the button shows now or within waitPass.
		if (screen.view(com.elvetra.crazyuno.R.id.pass_btn).isShown() || waitPass()) {
			screen.click(com.elvetra.crazyuno.R.id.pass_btn);
			bob.await("MOVE,Pass");
		}
		// The count is taken before Bob's draw is sent, so the table must show exactly one more
		// card in group 1.
		final int before = screen.table.getGroup(1).size();
		bob.send("MOVE,DrawCard,1_0_0,0,null,0,_,0,1,0,-1,_");
		screen.until("Bob's drawn card on the table", new TableHarness.Condition() {
			public boolean holds() {
				return screen.table.getGroup(1).size() == before + 1;
			}
		});

		screen.open(PanelType.MULTIPLAYER);
		screen.until("both players listed", listed(ViewIds.users_list, 2));
		ListView users = (ListView) screen.view(ViewIds.users_list);
		// Only rows whose kick button is shown get clicked; the server's KickUser reply to Bob
		// confirms that a kick went out.
		for (int i = 0; i < users.getChildCount(); i++) {
			View kick = users.getChildAt(i).findViewById(ViewIds.kick_user);
			if (kick.isShown()) {
				kick.performClick();
			}
		}
		bob.await("MOVE,KickUser");
		screen.until("Bob gone", listed(ViewIds.users_list, 1));
		assertTrue(screen.shownText("Bob was kicked from the game"));

		screen.until("the disconnect button", shown(ViewIds.disconnect_button));
		screen.click(ViewIds.disconnect_button);
		screen.until("single player again", shown(ViewIds.multiplayer_button));
		assertFalse(CardApp.getInstance().remoteSender.isConnected());
		// After disconnecting, the client model's game id is back to 0.
		assertEquals("0", CardApp.getBoard().getClientModel().gameId);
	}

	/**
	 * Waits up to 300 frames for the pass button and stops early once the turn has left seat 0. It
	 * returns whether the button shows, which is false if the turn moved on without it.
	 */
	private boolean waitPass() {
		for (int i = 0; i < 300 && !screen.view(com.elvetra.crazyuno.R.id.pass_btn).isShown()
				&& screen.table.getState().currentSeat == 0; i++) {
			screen.frames(1);
		}
		return screen.view(com.elvetra.crazyuno.R.id.pass_btn).isShown();
	}

	@Test
	public void aJoinRefusedReturnsToTheLobbyWithItsMessage() throws Exception {
		Peer bob = connectWithBobsGame();
		// Nobody joins Bob's game: the server closes it after half a minute.
		screen.frames(1000);
		ListView games = (ListView) screen.view(ViewIds.games_list);
		// Clicking the closed game gets a refusal: the list empties, and the refusal's text is the
		// last child added to the messages holder.
		games.performItemClick(games.getChildAt(0), 0, 0);
		screen.until("the emptied games list", listed(ViewIds.games_list, 0));
		android.view.ViewGroup messages = (android.view.ViewGroup) screen.view(ViewIds.messages_holder);
		assertEquals("The game does not exist", ((TextView) messages.getChildAt(messages.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void losingTheServerReturnsToSinglePlayer() {
		connect();
		// Stopping the server drops the connection. The app must fall back to single player and
		// still start a local game.
		server.stop();
		screen.until("single player again", shown(ViewIds.multiplayer_button));
		assertTrue(CardApp.getInstance().singlePlayer);
		screen.startGame();
	}
}
