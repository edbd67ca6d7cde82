// Stand-in for the multiplayer game server (cardserver.example:5454): a TCP server on loopback
// that carries LF-terminated lines between each connection and one of the project's own
// UnoServer, one client id per connection. UnoServer does all the game work.
package standin;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.crazyuno.server.UnoServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiplayerStandIn implements StatusListener {
	private final ServerSocket serverSocket;
	private final UnoServer server;
	private final Map<String, Socket> connections = new ConcurrentHashMap<String, Socket>();
	private final AtomicInteger lastId = new AtomicInteger();

	/** Listens on 127.0.0.1:port (0 = a free port, see getPort). */
	public MultiplayerStandIn(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		server = new UnoServer(this, false, Arrays.asList("Ada", "Ben", "Cleo"));
		server.startServer();
		startThread("standin-accept", this::acceptLoop);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		server.stopServer();
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Map.Entry<String, Socket> c : connections.entrySet()) {
			close(c.getKey(), c.getValue());
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				final String clientId = "conn" + lastId.incrementAndGet();
				connections.put(clientId, socket);
				server.handleComm(clientId);
				startThread(clientId, () -> readLoop(clientId, socket));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void readLoop(String clientId, Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				// The client's keep-alive, every 5 s; UnoServer never sees it.
				if (!"ping".equals(line)) {
					server.onMessageReceived(line, clientId);
				}
			}
		} catch (IOException e) {
		} finally {
			close(clientId, socket);
		}
	}

	private void close(String clientId, Socket socket) {
		connections.remove(clientId);
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	private static void startThread(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Sends msg to the connection of recipientId; ids without one (bots, "GAME") are dropped. */
	@Override
	public void onStatus(String msg, String recipientId) {
		Socket socket = connections.get(recipientId);
		if (socket == null) {
			return;
		}
		try {
			synchronized (socket) {
				OutputStream out = socket.getOutputStream();
				out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException e) {
			close(recipientId, socket);
		}
	}

	@Override
	public void onStatusList(String msg, List<String> recipientIds) {
		for (String id : recipientIds) {
			onStatus(msg, id);
		}
	}
}
