package com.elvetra.cardgame.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BotPool<F extends Bot> {
	private List<F> bots = new ArrayList<F>();
	public synchronized void add(F b) {
		bots.add(b);
	}
	/**
	 * Tries three random bots, then scans in order; returns null when all are busy or none exist.
	 */
	public synchronized F pickBot(GameRoom room) {

		F bot;
		int sz = bots.size();
		for(int i = 0; i < 3 && sz > 0; i++) {
			// The modulo keeps the index below sz even if the product rounds up to sz.
			int c = (int)(Math.random() * sz) % sz;
			bot = bots.get(c);
			if(!bot.isBusy()) {
				assign(bot, room);
				return bot;
			}
		}
		Iterator<F> it = bots.iterator();
		while(it.hasNext()) {
			bot = it.next();
			if(!bot.isBusy()) {
				assign(bot, room);
				return bot;
			}
		}
		return null;
	}
	
	public abstract F create(GameRecord record);
	public abstract void assign(F bot, GameRoom room);
}
