/*
 * Runs the lobby and hands messages to rooms. Rooms live in up to ten GamePools of 100 slots each,
 * created on demand; a room's id is pool index times 100 plus slot, which findRoom splits back.
 * Creating and listing games lock on the pools array, and a single-thread executor runs
 * GameServerLoop, which keeps cleaning pool 0 while running is true. Subclasses build rooms and
 * receive raw messages.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.lobby.message.CreateGameMessage;
import com.elvetra.cardgame.lobby.message.FindGamesMessage;
import com.elvetra.cardgame.lobby.message.GameInfo;
import com.elvetra.cardgame.lobby.message.ServerMessage;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.KickUserMove;
import com.elvetra.cardgame.movemessage.LeaveMove;
import com.elvetra.cardgame.movemessage.ModifyGameMove;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.movemessage.ResultsMove;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;
import com.elvetra.cardgame.movemessage.StandUpMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StatusMove;
import com.elvetra.cardgame.movemessage.StopGameMove;
import com.elvetra.cardgame.movemessage.UserInfoMove;
import com.elvetra.cardgame.support.TimeSpan;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GameServer {
	protected StatusListener listener;
	/**
	 * Filled lazily by firstFreeSlot; an entry stays null until a create request scans past it.
	 */
	protected GamePool[] pools = new GamePool[10];
	protected ExecutorService executor;
	protected boolean botsDisabled;
	protected boolean running;
	protected RecordStore records;
	protected BotPool botPool;

	public GameServer() {
		executor = Executors.newSingleThreadExecutor();
		this.botsDisabled = false;
		this.running = false;
	}
	
	protected void handleGameMessage(GameRoom room, GameMove message, String playerId) {
		// Dispatch is by typeName; types not listed here are ignored.
		if ("Status".equals(message.typeName)) {
			room.handleStatus((StatusMove) message, playerId);
		} else if ("StopGame".equals(message.typeName)) {
			room.handleStopGame((StopGameMove) message, playerId);
		} else if ("SeatOnPlace".equals(message.typeName)) {
			room.seatOnPlace((SeatOnPlaceMove) message, playerId);
		} else if ("StandUp".equals(message.typeName)) {
			room.handleStandUp((StandUpMove) message, playerId);
		} else if ("StartGame".equals(message.typeName)) {
			room.handleStartGame((StartGameMove) message, playerId);
		} else if ("ResetScore".equals(message.typeName)) {
			room.handleResetScore((ResetScoreMove) message, playerId);
		} else if ("Leave".equals(message.typeName)) {
			room.handleLeave((LeaveMove) message, playerId);
		} else if ("KickUser".equals(message.typeName)) {
			room.handleKickUser((KickUserMove) message, playerId);
		} else if ("ChangeNumPlayers".equals(message.typeName)) {
			room.handleChangeNumPlayers((ChangeNumPlayersMove) message, playerId);
		} else if ("UserInfo".equals(message.typeName)) {
			room.handleUserInfo((UserInfoMove) message, playerId);
		} else if ("ModifyGame".equals(message.typeName)) {
			room.handleModifyGame((ModifyGameMove) message, playerId);
		} else if ("Results".equals(message.typeName)) {
			ResultsMove results = (ResultsMove)message;
			// A result carrying a summary is handled only when bots are disabled; otherwise it is dropped.
			if(!results.requestSummary && botsDisabled) {
				room.handleResults(results, playerId);
				return;
			}
			if(results.requestSummary) {
				room.handleResults(results, playerId);
			}
		}
	}

	protected void handleServerMessage(ServerMessage message, String playerId) {
		if ("CreateGame".equals(message.typeName)) {
			handleCreateGame((CreateGameMessage)message, playerId);
		} else if ("FindGames".equals(message.typeName)) {
			handleFindGames((FindGamesMessage)message, playerId);
		} 
	}
	
	public void handleComm(String playerId) {
		// Creates a stored record for a new connection's key, which handleJoin later looks up.
		records.create(playerId);
	}
	
	protected void handleCreateGame(CreateGameMessage m, String playerId) {
		synchronized (pools) {
			TimeSpan slot = firstFreeSlot();
			if(slot == null) {
				//respond with SERVER_FULL
				listener.onStatus(new ResultMessage(ResultCode.SERVER_FULL).serialize(), playerId);
			} else {
				// For pool 2, slot 37 this gives 237.
				int roomNumber = (int)(slot.start * 100L + slot.end);
				GameRoom room = createRoom(listener, String.valueOf(roomNumber), botsDisabled);
				room.speed = m.speed;
				// Empty names and the literal "null" become "Game <number>"; otherwise ':' and ';'
				// are stripped because they separate entries and fields in FindGames replies.
				if(m.gameName != null && m.gameName.length() != 0 && !"null".equals(m.gameName)) {
					//remove anything in the name that would interfere
					room.name = m.gameName.replaceAll("[:;]", "");
				} else {
					room.name = "Game " + roomNumber;
				}
				
				pools[(int)slot.start].add(room);
				// The reply echoes the request with the assigned id and the stored name.
				m.gameId = String.valueOf(roomNumber);
				m.gameName = room.name;
				listener.onStatus(m.serialize(), playerId);
			}
		}
	}

	protected void handleFindGames(FindGamesMessage m, String playerId) {
		synchronized(pools) {
			//collect up to count games from the pools in order
			int remaining = m.count;
			// Pools are read in index order until count games are gathered; hasMore stays 0 if
			// fewer exist.
			for(int i = 0; i < pools.length; i++) {
				if(pools[i] != null) {
					List<GameInfo> games = pools[i].takeItems(remaining);
					m.games.addAll(games);
					remaining -= games.size();
					// A count of zero never reaches zero by subtraction here, so hasMore stays 0.
					if(remaining == 0) {
						// hasMore becomes 1 whenever exactly count games were collected, even if
						// none are left beyond them.
						m.hasMore = 1;
						break;
					}
				}
			}
			listener.onStatus(m.serialize(), playerId);
		}
	}
	protected TimeSpan firstFreeSlot() {
		TimeSpan slot = new TimeSpan();
		// Pools are scanned in order, so rooms fill pool 0 before pool 1; null is returned when
		// every pool reports no free index.
		for(int poolIndex = 0; poolIndex < 10; poolIndex++) {
			slot.start = poolIndex;
			if(pools[poolIndex] == null) {
				// Missing pools are created during the scan, so a full server ends with all ten
				// allocated.
				pools[poolIndex] = new GamePool(100);
			}
			int slotIndex = pools[poolIndex].firstFreeIndex();
			if(slotIndex >= 0) {
				slot.end = slotIndex;
				return slot;
			}
		}
		return null;
	}
	
	
	protected GameRoom findRoom(String roomId) {
		try {
			// "237" maps to pool 2, slot 37. Non-numeric ids, or a pool never created, throw
			// inside the try, are logged and give null; "-5" gives slot -5 and fails the range
			// check.
			int roomNumber = Integer.parseInt(roomId);
			int poolIndex = roomNumber / 100;
			int slotIndex = roomNumber % 100;
			
			if(poolIndex >= 0 && poolIndex < 10 &&
					slotIndex >= 0 && slotIndex < 100) {
				return pools[poolIndex].get(slotIndex);
				
			}
		} catch(Exception ex) {
			Log2.errorTrace("CardServerGames", "Problem", ex);
		}
		return null;
	}
	
	public void startServer() {
		// Set before submitting, so the loop does not exit at once.
		running = true;
		executor.submit(new GameServerLoop(this));
	}
	
	public void stopServer() {
		// GameServerLoop stops at its next check of running.
		running = false;
		try {
		if(pools[0] != null) {
			pools[0].cleaning = false;
		}
		} catch(Exception ex) {
			Log2.errorTrace("CardServerGames", "Problem", ex);
		}
	}
	
	protected void addBots(List<String> botNames) {
		int sz = botNames.size();
		int i = 0;
		for(String botName : botNames) {
			i++;
			// Keys run fComm0, fComm1 and so on in list order; each gets a stored record named
			// after the bot.
			String botKey = "fComm" + (i-1);
			records.create(botKey);
			GameRecord record = records.find(botKey);
			record.userName = botName;
			Bot b = botPool.create(record);
			
			// Earlier bots get a higher base: with 4 names, bot 1 gets 3/4 and bot 4 gets 0, each
			// plus a random offset in [-0.1, 0.2), so the last can go negative.
			b.speed = ((float)(sz - i)) / sz + 
				(float)(Math.random() * .3f - .1f);
			
			botPool.add(b);
		}
	}
	
	
	public abstract GameRoom createRoom(StatusListener listener,
			String roomId, boolean botsDisabled);
	public abstract void onMessageReceived(String msg, String clientId);
}
