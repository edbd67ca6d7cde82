// Stand-in for the server-info endpoint (http://gameinfo.example/unoinfo/): an HTTP server on
// loopback that answers a GET on any path with the JSON that config.ServerInfo.parse reads,
// from serverinfo.json beside this file.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ServerInfoStandIn {
	/** Relative to the project root, where the build and the tests run. */
	public static final String JSON_FILE = "stubs/standin/serverinfo.json";

	private final HttpServer http;

	/** Listens on 127.0.0.1:port (0 = a free port); gamePort > 0 replaces mpServerPort of the file. */
	public ServerInfoStandIn(int port, int gamePort) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(JSON_FILE)), StandardCharsets.UTF_8);
		if (gamePort > 0) {
			json = json.replaceFirst("(\"mpServerPort\"\\s*:\\s*)\\d+", "$1" + gamePort);
		}
		final byte[] body = json.getBytes(StandardCharsets.UTF_8);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", exchange -> {
			if ("GET".equals(exchange.getRequestMethod())) {
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} else {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
			}
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}
}
