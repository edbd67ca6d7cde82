/*
 * Hosts one game table: a registry of joined player records, a controller holding the game model,
 * and bots that join by chance. Each client handler checks the requester (operator rights, own
 * record or seat), lets the controller decide, then calls respond, which on success stamps the
 * move and broadcasts it and on failure sends only the result to the requester. Handlers are
 * synchronized on the room, and nested calls such as removePlayer to handleStandUp or closeRoom to
 * handleLeave re-enter that lock. Subclasses supply the controller, moves, expiry and initialize.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.lobby.message.GameInfo;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.model.GameUtils;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.FinishGameMove;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.JoinMove;
import com.elvetra.cardgame.movemessage.KickUserMove;
import com.elvetra.cardgame.movemessage.LeaveMove;
import com.elvetra.cardgame.movemessage.ModifyGameMove;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.movemessage.ResultsMove;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;
import com.elvetra.cardgame.movemessage.StandUpMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StatusMove;
import com.elvetra.cardgame.movemessage.StopGameMove;
import com.elvetra.cardgame.movemessage.UserInfoMove;
import com.elvetra.cardgame.support.StoredValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GameRoom {
	protected StatusListener listener;
	/**
	 * Holds the operator last announced; handleLeave compares it with the registry's current
	 * operator to spot a change.
	 */
	protected GameRecord operator;
	/**
	 * Set when cards are dealt or a turn starts; hasElapsed measures idle time from it.
	 */
	protected long lastActivity;
	protected long tableSentAt;
	protected Timeouts timeouts;
	protected Stats stats;
	public String roomId;
	protected List<Bot> bots;
	protected int nextMessageId;
	protected RecordStore records;
	protected BotPool botPool;
	/**
	 * When true, broadcast leaves out the keys of this room's bots.
	 */
	protected boolean hideBots;
	public float speed;
	/**
	 * When true, tickBots does nothing and finishGame skips rating updates.
	 */
	protected boolean botsDisabled;
	protected GameRegistry registry = new GameRegistry();
	public String name;

	public GameRoom(StatusListener listener,
			String roomId, RecordStore records,
			BotPool botPool, boolean botsDisabled) {
		this.speed = 1;
		this.hideBots = false;
		this.operator = null;
		this.lastActivity = Time.now();
		this.tableSentAt = 0L;
		this.timeouts = new Timeouts();
		this.stats = new Stats();
		this.bots = new ArrayList<Bot>();
		this.listener = listener;
		this.roomId = roomId;
		this.records = records;
		this.botPool = botPool;
		this.botsDisabled = botsDisabled;
		// Runs after every field here is set; being called from the superclass constructor, it
		// runs before any subclass field initializers.
		initialize();
	}
	
	/**
	 * numUsers is filled from the number of joined records and numPlayers from the seat count.
	 */
	public synchronized GameInfo toInfo() {
		GameInfo gi = new GameInfo();
		gi.gameId = roomId;
		gi.gameName = name;
		gi.numUsers = registry.size();
		gi.numPlayers = this.getController().getModel().getTurnState().playerCount;
		return gi;
	}

	public synchronized void seatOnPlace(SeatOnPlaceMove message,
			String playerId) {
		GameRecord record = findRecord(playerId);
		ResultMessage rc;
		// Only a joined player without a seat may sit; others, and unknown keys, get an ERROR.
		if (record != null && record.seat < 0) {
			rc = getController().seatOnPlace(message);
			if (rc.resultCode.success) {
				message.userId = record.userId;
				record.seat = message.seatIndex;
				// The others get the move before cards are added, so they never see the hand; the
				// seater's copy then gains turnNumber 1 and their card labels, with the same
				// messageId from stamp.
				broadcast(message, playerId, false);
				message.turnNumber = 1;
				message.cardNames.addAll(GameUtils.labelsOf(getController().getModel().seats[message.seatIndex].hand.cards));
				listener.onStatus(message.serialize(), playerId);
			} else {
				respond(message, rc, playerId);
			}
		} else {
			rc = new ResultMessage(ResultCode.ERROR,
					"_",
					message.messageId);
			respond(message, rc, playerId);
		}
	}

	public synchronized void handleStandUp(StandUpMove message,
			String playerId) {
		GameRecord gr = findRecord(playerId);
		ResultMessage rc;
		// A claim on a seat the player does not hold fails without asking the controller.
		if (gr.seat != message.seat) {
			rc = new ResultMessage(ResultCode.ERROR);
		} else {
			rc = getController().standUp(message);
		}
		if (rc.resultCode.success) {
			gr.seat = -1;
		}
		respond(message, rc, playerId);
	}

	public synchronized void handleModifyGame(ModifyGameMove message,
			String playerId) {
		ResultMessage rc;
		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else {
			String p = message.name;
			// Empty names and the literal text "null" keep the current name.
			if(p != null && p.length() > 0 && !"null".equals(p)) {
				name = p;
			}
			// A speed outside 0..1 is ignored, yet the reply is still SUCCESS; for example 1.5
			// leaves speed unchanged.
			if (message.speed >= 0 && message.speed <= 1) {
				speed = message.speed;
			}
			rc = new ResultMessage(ResultCode.SUCCESS);
		}
		// The result goes only to the requester; other players are not told of the change.
		listener.onStatus(rc.serialize(), playerId);
	}

	public synchronized void handleStatus(StatusMove message, String playerId) {
		// Answers only the requester: the record's seat, the model as seen from that seat followed
		// by the joined players, and the full state as the token.
		GameRecord record = registry.getRecord(playerId);
		message.seat = record.seat;
		message.details = getController().getModel().serializeForSeat(record.seat) + 
			"," + registry.join();
		message.token = getController().getModel().serializeState();
		listener.onStatus(message.serialize(), playerId);
	}

	protected synchronized void finishGame() {

		ResultMessage rc;

		// Runs with "GAME" as the requester, so the finished move with the scoreboard summary goes
		// to every joined key.
		rc = getController().finishGame();
		if (rc.resultCode.success) {
			FinishGameMove fg = MoveFactory.finishGame();
			fg.token = getController().getModel().getScoreboard().summarize();
			// Ratings update only when bots are enabled; each returned new rating is stored,
			// truncated, as that player's level field.
			if(!botsDisabled) {
				List<StoredValue> svp = stats.analyze(getController());
				if(svp.size() > 0) {
					for(StoredValue sv : svp) {
						GameRecord gr = registry.getRecord(sv.name);
						if(gr != null) {
							gr.level = (int)sv.newRating;
						}
					}
					// The players list is attached only when at least one rating came back.
					fg.players = registry.join();
				}
			}


			respond(fg, new ResultMessage(ResultCode.SUCCESS), "GAME");
		}
	}

	public synchronized void handleStartGame(
			StartGameMove message, String playerId) 
	{
		ResultMessage rc;
		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else {
			rc = getController().startGame(message);
		}
		if(rc.resultCode.success) {
			// On success the token carries the new game state and the turn statistics start over.
			message.token = getController().getModel().serializeState();
			stats.reset();
		}
		respond(message, rc, playerId);
	}

	public synchronized void handleResults(ResultsMove message, String playerId) {
		ResultMessage rc;

		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else if (message.requestSummary) {
			// A summary request is answered with a new Results move built from the scoreboard,
			// broadcast to everyone including the requester.
			ResultsMove rm = MoveFactory.results(false, getController().getModel().getScoreboard().summarize());
			respond(rm, new ResultMessage(ResultCode.SUCCESS), playerId);
		} else {
			rc = getController().applyResults(message);
			respond(message, rc, playerId);
		}
	}

	public synchronized GameRecord findRecord(String playerId) {
		return registry.getRecord(playerId);
	}
	
	/**
	 * Each stamped message gets the next number from a room-wide counter as its messageId.
	 */
	protected void stamp(GameMove m) {
		// Post-increment, so the first stamped move gets "0" and the next "1".
		m.messageId = String.valueOf(nextMessageId++);
		m.gameId = this.roomId;		
	}

	protected boolean isOperator(String playerId) {
		// The room itself, under "GAME", or the key of the registry's operator record counts as
		// operator; a null operator record makes this throw for other players.
		return "GAME".equals(playerId) || 
			playerId.equals(registry.getOperator().key);
	}

	protected void startTurn(String playerId, int seat) {
    	lastActivity = Time.now();
		if("GAME".equals(playerId)) {
			// The room's own turns are recorded with no player and a fixed rating of 1500; a
			// player's turn uses their stored level.
			stats.record(null, seat, 1500);
		} else {
	   		GameRecord gr = registry.getRecord(playerId);
			stats.record(playerId, seat, gr.level);
		}
	}

	protected void respond(GameMove m, ResultMessage rc, String playerId) {
		// On failure the move itself is not sent; only the result reaches the requester.
		if (rc.resultCode.success) {
			broadcast(m, playerId, true);
		} else {
			listener.onStatus(rc.serialize(), playerId);
		}
	}
	
	protected void broadcast(GameMove message, String playerId, boolean includeSelf) {
		// Stamped before serializing, so every recipient gets the same messageId and game id.
		stamp(message);
		List<String> recipients = registry.getKeys();
		if(hideBots) {
			removeBotKeys(recipients);
		}
		if(!includeSelf) {
			// Leaving out the sender lets the caller send them a fuller copy afterwards, as
			// seatOnPlace and handleJoin do.
			recipients.remove(playerId);
		}
		listener.onStatusList(message.serialize(), recipients);
	}

	public synchronized void handleUserInfo(UserInfoMove message, String playerId) {
		GameRecord record = findRecord(playerId);
		record.userName = message.payload.userName;
		record.level = message.payload.level;
		record.avatar = message.payload.avatar;

		// Relayed as received to every joined key, including the sender and any bots, without
		// stamping.
		listener.onStatusList(message.serialize(), registry.getKeys());
	}

	public boolean hasPlayer(String playerId) {
		return registry.containsKey(playerId);
	}

	public synchronized void handleChangeNumPlayers(
			ChangeNumPlayersMove message, 
			String playerId) 
	{
		ResultMessage rc;
		
		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else {
			rc = getController().setNumPlayers(message);
		}
		respond(message, rc, playerId);
	}

	public synchronized void handleResetScore(
			ResetScoreMove message,
			String playerId) {
		ResultMessage rc;

		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else {
			rc = getController().resetScore(message);
		}

		respond(message, rc, playerId);
	}

	public synchronized void handleKickUser(KickUserMove message,
			String playerId) {
		ResultMessage rc;
		// Looked up before the permission check; an unknown user id yields ERROR only for an
		// operator.
		GameRecord kicked = registry.findByUserId(message.userId);

		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else if (kicked == null) {
			rc = new ResultMessage(ResultCode.ERROR);
		} else {
			// removePlayer stands the user up first if seated, which broadcasts a StandUp, and
			// then takes them out of the registry.
			removePlayer(kicked);
			rc = new ResultMessage(ResultCode.SUCCESS);
			// The kicked player is sent the move directly because, once out of the registry, the
			// broadcast from respond no longer reaches them.
			listener.onStatus(message.serialize(), kicked.key);
		}
		respond(message, rc, playerId);
	}

	public synchronized void handleJoin(
			JoinMove message, 
			String playerId) 
	{
		// Looked up in the record store rather than the registry, since the joiner is not in the
		// room yet.
		GameRecord record = records.find(playerId);
		ResultMessage rc = null;
		// A record with a room id is already in a room and cannot join a second one.
		if(record != null && record.roomId == null) {
			registry.add(record);
			
			record.userName = message.userName;
			record.roomId = roomId;
			record.level = message.level;
			record.avatar = message.avatar;
		   	// userId carries the joiner's userId to the others.
		   	message.userId = record.userId;
			// Others receive the move before turnNumber and seat are set, so only the joiner's
			// copy carries them; seat 1 is set only when the joiner is alone in the room.
			broadcast(message, playerId, false);
			message.turnNumber = 1;
			
			if(registry.size() == 1) {
				message.seat = 1;
			}
			listener.onStatus(message.serialize(), playerId);
		} else {
		rc = new ResultMessage(ResultCode.ERROR);
		listener.onStatus(rc.serialize(), playerId);
	}
	}

	protected void removePlayer(GameRecord kicked) {
		// Stands up while the record is still in the registry, because handleStandUp finds the
		// player through findRecord.
		if(kicked.seat >= 0) {
			handleStandUp(MoveFactory.standUp(kicked.seat), kicked.key);
		}
		registry.remove(kicked.key, kicked.userId);
		// Clearing roomId lets the record join a room again, as handleJoin requires a null room
		// id.
		kicked.operator = false;
		kicked.roomId = null;
	}

	public synchronized void handleLeave(LeaveMove message,	String playerId) 
	{
		GameRecord record = findRecord(playerId);
		ResultMessage rc;
		// The LeaveMove must name the userId of the sender's own record; otherwise only an ERROR
		// goes back.
		if(record != null && record.userId.equals(message.userId)) {
			removePlayer(record);
			
			// Sent directly to the leaver, who is no longer in the registry and so is missed by
			// the broadcast below.
			listener.onStatus(message.serialize(), playerId);

			rc = new ResultMessage(ResultCode.SUCCESS);

			// When the leaver was the operator, the new operator is announced.
			if (operator != registry.getOperator()) {
				operator = registry.getOperator();
				if (operator != null) {
					respond(MoveFactory.userInfo(operator.toClientUser()), rc, playerId);
				}
			}
		} else {
			rc = new ResultMessage(ResultCode.ERROR);
		}
		respond(message, rc, playerId);
	}

	public synchronized void handleStopGame(
			StopGameMove message,
			String playerId) {
		ResultMessage rc;
		if (!isOperator(playerId)) {
			rc = new ResultMessage(ResultCode.NOT_OPERATOR);
		} else {
			rc = getController().stopGame(message);
		}
		respond(message, rc, playerId);
	}

	protected synchronized boolean sendTable() {
		tableSentAt = 0L;
		ResultMessage rc;

		boolean result;
		rc = getController().dealCards();
		if(!rc.resultCode.success) {
			result = false;
		} else {
			lastActivity = Time.now();
			DealCardsMove deal = MoveFactory.dealCards();
			deal.token = getController().getModel().serializeState();
			// Stamped once, so every copy below shares one messageId.
			stamp(deal);

			for(GameRecord record : occupiedSeats()) {
				// Cleared for each player so one hand never carries over into the next player's
				// copy.
				deal.cards.clear();
				deal.cards.addAll(GameUtils.labelsOf(getController().getModel().seats[record.seat].hand.cards));

				listener.onStatus(deal.serialize(), record.key);
			}
			// Unseated players, bots excluded, get the deal with an empty card list.
			deal.cards.clear();
			sendToUnseated(deal.serialize());
			result = true;
		}

		return result;
	}

	protected void sendToUnseated(String message) {
		List<String> keys = unseatedKeys();
		// Bots do not receive the copy for unseated players.
		removeBotKeys(keys);
		listener.onStatusList(message, keys);
	}

	private void removeBotKeys(List<String> keys) {
		for (Bot b : bots) {
			keys.remove(b.record.key);
		}
	}

	protected List<String> unseatedKeys() {
		List<String> keys = new ArrayList<String>();
		for(GameRecord record : registry.getRecords()) {
			if(record.seat < 0) {
				keys.add(record.key);
			}
		}
		return keys;
	}

	protected List<GameRecord> occupiedSeats() {
		List<GameRecord> seated = new ArrayList<GameRecord>();
		for(GameRecord record : registry.getRecords()) {
			if(record.seat >= 0) {
				seated.add(record);
			}
		}
		return seated;
	}

	/**
	 * Idle bots are dropped first so only busy bots act. A new bot is tried with a 0.02% chance
	 * per tick while seats are free and there is room.
	 */
	protected void tickBots() {
		if(!botsDisabled) {
			// Removing through the iterator keeps the walk over the list valid, where a list
			// remove inside the loop would throw ConcurrentModificationException.
			Iterator<Bot> it = bots.iterator();
			while(it.hasNext()) {
				Bot next = it.next();
				if(!next.isBusy()) {
					it.remove();
				}
			}
			for(Bot b : bots) {
				b.act();
			}
			int sz = GameUtils.countFreeSeats(getController().getModel());
			// Joined players may exceed the seat count by at most one for a bot to be added: with
			// 4 seats, 5 joined gives 3 < 4, while 6 joined gives 4 < 4, which is false.
			if (sz > 0
					&& registry.size() - 2 < getController().getModel().getTurnState().playerCount
					&& Math.random() < .0002) 
			{
				Bot b = botPool.pickBot(this);
				if(b != null) {
					bots.add(b);
				}
			}
		}
	}

	/**
	 * For example, with millis 60000 and the last activity 70000 units ago, 60000 < 70000 gives
	 * true.
	 */
	protected boolean hasElapsed(long millis) {
		// Compares with Time.now differences directly, so both must use the same unit.
		return millis < Time.now() - lastActivity;
	}

	protected boolean isCurrentSeatBot() {
		// True when the model's seat for the current player is marked free.
		return getController().getModel().seats[getController().getModel().getTurnState().currentPlayer].free;
	}

	protected void closeRoom() {
		Log2.info("CardServerGame", 
				"Game " + roomId + " inactive and should be removed");
		for(Bot b : bots) {
			// Released first so the pool can hand these bots to other rooms.
			b.setBusy(false);
		}
		for(GameRecord record : registry.getRecords()) {
			// Each joined record leaves through handleLeave, which also clears its room id and
			// announces a new operator.
			handleLeave(MoveFactory.leave(roomId, record.userId), record.key);
		}
	}

	public abstract void processMove(int seat, float speed, String playerId);
	public abstract BaseGameController getController() ;
	public abstract boolean isExpired();
	public abstract void initialize();

}
