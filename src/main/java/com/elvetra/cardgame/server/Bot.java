/*
 * Drives a simulated player inside a room: the room calls act on each tick, and the bot sits down,
 * acts on its turn after a random delay, or leaves. busy marks the bot as taken from the pool;
 * leaveGame clears it, after which the room's tickBots drops the bot and the pool can hand it out
 * again.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.model.GameUtils;
import com.elvetra.cardgame.movemessage.MoveFactory;

public abstract class Bot {
	protected int actionCount = 0;
	protected float speed = 1;
	protected boolean busy = false;
	protected long nextActionTime;
	protected GameRecord record;

	public synchronized void joinGame(GameRoom room) {
		setRoom(room);
		setController(room.getController());
		// Clearing seat and roomId lets handleJoin accept the record, since it refuses records
		// that still carry a room id.
		record.seat = -1;
		record.roomId = null;
		actionCount = 0;
		busy = true;
		getRoom().handleJoin(MoveFactory.join(room.roomId, record.userName, record.level, ""), record.key);
	}

	protected void leaveGame() {
		getRoom().handleLeave(MoveFactory.leave(getRoom().roomId, record.userId), record.key);
		busy = false;
	}

	/**
	 * Called on each room tick. The bot leaves when its record is marked operator, or with a small
	 * chance once no free seats remain; otherwise it may take a bot seat (1% per tick) or act on
	 * its own turn.
	 */
	public synchronized void act() {
		int playerCount = getController().getModel().getTurnState().playerCount;
		int freeSeatCount = GameUtils.countFreeSeats(getController().getModel());
		int freeSeat = -1;
		// Each free seat is taken with a 50% chance, so a later free seat may be picked, or none
		// at all.
		for (int i = 0; i < playerCount; i++) {
			if(getController().getModel().seats[i].free && Math.random() < 0.5) {
				freeSeat = i;
				break;
			}
		}
		if(record.operator || (freeSeatCount == 0 && Math.random() < .001)) {
			leaveGame();
			
		} else {
			if(record.seat == -1) {
				if(freeSeat >= 0 && Math.random() < .01f) {
					getRoom().seatOnPlace(MoveFactory.seatOnPlace(freeSeat), record.key);
				}
			} else if(record.seat == getController().getModel().getTurnState().currentPlayer) {
				// Zero means nothing is scheduled: the first tick of its turn sets a time, a later
				// tick past that time acts and resets it, and off-turn ticks reset it too.
				if(nextActionTime == 0) {
					nextActionTime = Time.now() + nextDelay();
				} else if(nextActionTime < Time.now()) {
					sendAction();
					actionCount ++;
					nextActionTime = 0;
				}
			} else {
				nextActionTime = 0;
			}
		}
		if(actionCount > 200) {
			leaveGame();
		}
	}

	protected long nextDelay() {
		// Gives between 2000 and just under 5000.
		return (long)(3000 * Math.random() + 2000);
	}

	protected void sendAction() {
		getRoom().processMove(record.seat, speed, record.key);
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	public synchronized void setBusy(boolean b) {
		busy = b;
	}
	

	protected abstract BaseGameController getController();
	protected abstract void setController(BaseGameController controller);
	protected abstract void setRoom(GameRoom room);
	protected abstract GameRoom getRoom();
	
}
