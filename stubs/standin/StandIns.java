// Starts the stand-ins for the servers the app talks to: the multiplayer game server
// (MultiplayerStandIn) and the server-info endpoint (ServerInfoStandIn), both on loopback.
// Arguments: <gamePort> <infoPort> (0 = a free port; the ports in use are printed).
// Stops on a signal (Ctrl-C) or when stdin closes.
package standin;

public class StandIns {
	public static void main(String[] args) {
		try {
			final MultiplayerStandIn game = new MultiplayerStandIn(Integer.parseInt(args[0]));
			final ServerInfoStandIn info = new ServerInfoStandIn(Integer.parseInt(args[1]), game.getPort());
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				info.stop();
				game.stop();
			}));
			System.out.println("game server stand-in: 127.0.0.1:" + game.getPort());
			System.out.println("server info stand-in: http://127.0.0.1:" + info.getPort() + "/unoinfo/");
			while (System.in.read() != -1) {
			}
		} catch (Exception e) {
			// UnoServer's thread would keep a failed start alive
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
