/*
 * Connects a SocketConnection to a loopback ServerSocket and writes raw bytes from the accepted
 * peer socket. The test checks that readLine yields only whole lines, skips "ping" lines and
 * decodes UTF-8, and that send appends a newline. It also checks that a closed peer makes reading
 * throw. readWithin polls readLine because the test treats null as "no line yet".
 */
package com.elvetra.cardgame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The line framing of the connection to the game server.
 */
public class SocketConnectionTest {

	@Test
	public void readsWholeLinesDropsPingsAndEndsWithTheStream() throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
		// client.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		SocketConnection connection = new SocketConnection(new Socket(server.getInetAddress(), server.getLocalPort()));
		// The client socket is already connected when accept runs, so accept returns its peer
		// without waiting.
		Socket peer = server.accept();
		OutputStream out = peer.getOutputStream();

		out.write("MOVE,Pa".getBytes());
		out.flush();
		// Half a line with no newline yields nothing within 200 ms.
		assertNull(readWithin(connection, 200));
		out.write("ss\nping\nSERVER,FindGames\n".getBytes());
		out.flush();
		// The two writes join into one line, and the ping line between the two commands never
		// reaches the caller.
		assertEquals("MOVE,Pass", readWithin(connection, 2000));
		assertEquals("SERVER,FindGames", readWithin(connection, 2000));
		out.write("USER,Zoë\n".getBytes(StandardCharsets.UTF_8));
		out.flush();
		assertEquals("USER,Zoë", readWithin(connection, 2000));

		connection.send("Zoë");
		InputStream in = peer.getInputStream();
		byte[] sent = new byte[5];
		// "Zoë" is four bytes in UTF-8, because ë takes two, and the newline makes five.
		assertEquals(5, in.read(sent));
		assertEquals("Zoë\n", new String(sent, StandardCharsets.UTF_8));

		peer.close();
		try {
			readWithin(connection, 2000);
			throw new AssertionError("a closed stream must end the reading");
		} catch (RuntimeException expected) {
			// Once the peer is closed, readLine throws a RuntimeException with the message "End of
			// stream" rather than returning null forever.
			assertEquals("End of stream", expected.getMessage());
		}
		server.close();
	}

	/**
	 * Calls readLine again and again until it returns a line or the time runs out, and returns
	 * null on timeout; exceptions from readLine pass straight through to the caller.
	 */
	private static String readWithin(SocketConnection connection, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		String line = null;
		while (line == null && System.currentTimeMillis() < end) {
			line = connection.readLine();
		}
		return line;
	}
}
