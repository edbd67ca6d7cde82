/*
 * Runs on the server's executor while running holds: calls pool 0's cleanExpired repeatedly, or
 * sleeps 200 ms until that pool exists; errors are logged and the loop goes on.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.log.Log2;

class GameServerLoop implements Runnable {
	final GameServer server;
	GameServerLoop(GameServer server) {
		this.server = server;
	}
	
	@Override
	public void run() {
		while(server.running) {
			try {
				if(server.pools[0] != null) {
					server.pools[0].cleanExpired();
				} else {
					Thread.sleep(200);
				}
			} catch(Exception ex) {
				Log2.errorTrace("CardServerGames",
						"Problem", ex);
			}
		}
	}
}
