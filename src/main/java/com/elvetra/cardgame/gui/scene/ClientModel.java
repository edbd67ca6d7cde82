/*
 * Client-side view of one game's players and seats. Every seat starts as the shared computer
 * player. load replaces the player list from a colon-separated serialized string and seats each
 * user that has a seat number. Subclasses parse game-specific state strings into seat, direction,
 * status and scoreboard. Lookups by id or avatar search the players list, not the seats.
 */
package com.elvetra.cardgame.gui.scene;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.model.GameState;
import com.elvetra.cardgame.model.Scoreboard;
import com.elvetra.cardgame.model.TileBag;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class ClientModel {

	public String localUserId;
	public int level;
	public List<ClientUser> players = new ArrayList<ClientUser>();
	public ClientUser[] seats = new ClientUser[GameState.MAX_SEATS];
	public int playerCount;
	public int roundNumber;
	public int currentSeat;
	public boolean started;
	public int rounds = 1;
	public TileBag bag = new TileBag();
	public String gameId;
	public String gameName;
	/**
	 * One static instance fills every empty seat; its name is set from string resources each time
	 * a model is constructed.
	 */
	public static ClientUser computerPlayer = new ClientUser();

	public ClientModel() {
	 	for (int i = 0; i < GameState.MAX_SEATS; i++)
			seats[i] = computerPlayer;
		computerPlayer.userName = CardApp.getInstance().getString(StringIds.computer);
		computerPlayer.computer = true;							
	}

	public abstract int getHandSize();

	public abstract int parseCurrentSeat(String state);

	public abstract Scoreboard getScoreboard();

	public abstract int parseDirection(String state);

	public abstract void applyState(String state);

	public abstract void updateStarted();

	public abstract void applyStatus(String state);

	/**
	 * Resets seats and players first, so the string gives the whole list. A user whose seat is
	 * below 0 is kept in players but not seated. If two users share a seat, the later one stays
	 * seated.
	 */
	public void load(String list) {
		players.clear();
		for (int i = 0; i < GameState.MAX_SEATS; i++)
			seats[i] = computerPlayer;
		StringTokenizer st = new StringTokenizer(list, ":");
		while(st.hasMoreTokens()) {
			ClientUser u = new ClientUser();
			u.deserialize(st.nextToken());
			// Loaded players are never the computer, whatever the serialized state says.
			u.computer = false;
			if (u.seat >= 0)
				seats[u.seat] = u;
			players.add(u);
		}
	}

	/**
	 * An id not found in players leaves the seat unchanged.
	 */
	public void setPlayer(int seat, String id) {
		ClientUser user = findPlayer(id);
		if (user != null)
		   seats[seat] = user;
	}
	
	public void resetSeat(int seat) 	{
		seats[seat] = computerPlayer;
	}

	
	/**
	 * A null id throws on equals; the exception is caught and logged, and null is returned.
	 */
	public ClientUser findPlayer(String id) {
		try {
			for (ClientUser u : players)
				if (id.equals(u.userId))
					return u;
		}
		catch (Exception e) {
			Log2.errorTrace("CardClientModel", "Problem", e);
		}
		return null;
	}

	/**
	 * Clears the game identity, players, seats, local user and start flag; level, rounds,
	 * roundNumber and the bag keep their values.
	 */
	public void reset() {
		gameName = null;
		gameId = null;
		players.clear();
		for (int i = 0; i < GameState.MAX_SEATS; i++)
			seats[i] = computerPlayer;
		localUserId = null;
		started = false;
		currentSeat = -1;
	}

	public boolean isLocalOperator() {
		// In single-player the local player always operates the game.
		if (CardApp.getInstance().singlePlayer)
			return true;
		// An unknown local player, including a null id, is never the operator.
		return findPlayer(localUserId) !=  null? findPlayer(localUserId).operator : false;		
	}

	/**
	 * A null list or null avatar id gives null; otherwise the first user whose avatar equals it is
	 * returned.
	 */
	public ClientUser findPlayerByAvatar(String avatarId) {
		if (players == null || avatarId == null)
			return null;
		for (ClientUser u : players) {
			if (avatarId.equals(u.avatar))
				return u;
		}
		return null;
	}

}
