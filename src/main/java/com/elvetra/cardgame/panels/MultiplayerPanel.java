/*
 * Drives the multiplayer lobby panel, which shows one of four sub-panels: connecting,
 * disconnected, the open games list, or the joined game's player list. Server "FindGames" replies
 * and local notifications about user info, joins, connection and positions arrive through
 * onMessage and lead to refreshUi. refreshUi hands MultiplayerRefreshTask to runOnUiThread, which
 * runs updateState on the UI thread. updateState derives the state from app flags and the client
 * model, fills the matching list, then sets sub-panel visibility. The panel registers for messages
 * in onCreate and unregisters in onPause.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;
import com.elvetra.cardgame.lobby.message.FindGamesMessage;
import com.elvetra.cardgame.lobby.message.GameInfo;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.lobby.message.ServerMessage;
import com.elvetra.cardgame.panels2.GamesListPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiplayerPanel extends ToggleablePanel implements MessageListener {
	private ViewGroup connectingPanel;
	private ViewGroup disconnectedPanel;
	private ViewGroup connectedPanel;
	private ViewGroup joinedPanel;
	private ListView gamesList;
	private ListView usersList;
	/**
	 * State codes are plain ints with no meaningful order: connecting is 3 while joined is 2.
	 */
	private int state = STATE_DISCONNECTED;

	/**
	 * Holds the games-list paging values gamesShown and moreGamesVisible, which onMessage sets and
	 * showGames reads back.
	 */
	private GamesListPanel gameListController = new GamesListPanel();
	
	public MultiplayerPanel() {
	}
	
	@Override
	public void onCreate(Activity activity, ViewGroup parentViewGroup) {
		this.activity = activity;
	    
	    panelView = (ViewGroup) this.activity.findViewById(ViewIds.multiplayer_panel);
	    disconnectedPanel = (ViewGroup) panelView.findViewById(ViewIds.mp_disconnected_panel);
	    connectedPanel = (ViewGroup) panelView.findViewById(ViewIds.mp_connected_panel);
	    joinedPanel = (ViewGroup) panelView.findViewById(ViewIds.mp_joined_panel);
	    connectingPanel = (ViewGroup) panelView.findViewById(ViewIds.mp_connecting_panel);
	    gamesList = (ListView) connectedPanel.findViewById(ViewIds.games_list);
	    usersList = (ListView) joinedPanel.findViewById(ViewIds.users_list);
	    
	    refreshUi();
	    gameListController.init(activity, panelView);
	    
	    joinedPanel.findViewById(ViewIds.leave_game_button).setOnClickListener(new LeaveGameClickListener(this));

		CardApp.getInstance().messageQueue.addListener(this);
	}
	
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 3;
	private static final int STATE_CONNECTED = 1;
	private static final int STATE_JOINED = 2;
	
	@Override
	public void onResume(Activity activity) {
	}
	
	@Override
	public void onPause(Activity activity) {
		CardApp.getInstance().messageQueue.removeListener(this);		
	}

	@Override
	public void onMessage(String message) {
		if (ServerMessage.isServerMessage(message)) {
			// Only "FindGames" replies are acted on; other server messages are parsed and ignored.
			ServerMessage lobbyMessage = MessageFactory.parse(message);
			if ("FindGames".equals(lobbyMessage.typeName)) {	
				FindGamesMessage findGamesMessage = (FindGamesMessage) lobbyMessage;
				// The games are stored on the board so that showGames can read them later on the
				// UI thread.
				CardApp.getBoard().foundGames = findGamesMessage.games;
				int gamesCount = CardApp.getBoard().foundGames.size();
				// With 20 or fewer games, the shown count resets to 20. With more, for example 35,
				// gamesShown keeps its current value.
				if (gamesCount <= 20) {
					gameListController.gamesShown = 20;
				} 
				// A hasMore flag of 1 makes the more-games control visible.
				gameListController.moreGamesVisible = findGamesMessage.hasMore == 1;
				CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
				refreshUi();
			} 
		} else if (LocalMessage.isLocalMessage(message)) {
			LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
			if (NotificationMessage.matchesKey(localMessage, "user_info_loaded")
					|| NotificationMessage.matchesKey(localMessage, "game_join_changed")
					|| NotificationMessage.matchesKey(localMessage, "connected_changed")
					|| NotificationMessage.matchesKey(localMessage, "positions_changed")) {
				refreshUi();
			}
		}
	}

	private void refreshUi() {
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise, so each call leads to one updateState.
		activity.runOnUiThread(new MultiplayerRefreshTask(this));
	}

	private void showGames() {
		try {
			Collection<GameInfo> games = CardApp.getBoard().foundGames;
			// The collection is copied into a list because the adapter is built from a List.
			List<GameInfo> gamesList = new ArrayList<GameInfo>(games);
			GameListAdapter gamesAdapter = new GameListAdapter(panelView.getContext(), gamesList);
			this.gamesList.setAdapter(gamesAdapter);
			// Reapplies the flag from the last FindGames reply to the controller's views.
			gameListController.setMoreGamesVisible(gameListController.moreGamesVisible);
	        this.gamesList.setOnItemClickListener(new GameItemClickListener(this));
		} catch (Exception e) {
			Log2.errorTrace("GamesListAdapet", "Problem", e);
		}
	}

	private void showUsers() {
		Collection<?> players = CardApp.getBoard().getClientModel().players;
		// The players are copied into a raw list to match UserItemAdapter's constructor.
		List usersList = new ArrayList<Object>(players);
		UserItemAdapter usersAdapter = new UserItemAdapter(panelView.getContext(), usersList);
		this.usersList.setAdapter(usersAdapter);
	}

	/**
	 * Checks run in order: the connecting flag means connecting, then the single-player flag means disconnected, then
	 * no game id means the list, otherwise joined.
	 */
	final void updateState() {
		// For example, with the connecting flag set, the state is connecting even if a game id is
		// present.
		if (CardApp.getInstance().connecting) {
			state = STATE_CONNECTING;
		} else if (CardApp.getInstance().singlePlayer) {
			state = STATE_DISCONNECTED;
		} else if (CardApp.getBoard().getClientModel().gameId == null) {
			state = STATE_CONNECTED;
			showGames();
		} else {
			state = STATE_JOINED;
			showUsers();
		}
		// Visibility is set after the list is filled, so the sub-panel that appears already holds
		// its data.
		updateVisibility();
	}
	
	private void updateVisibility() {
		// Exactly one of the four sub-panels is visible for any of the four states.
		disconnectedPanel.setVisibility(state == STATE_DISCONNECTED ? View.VISIBLE : View.GONE);
		connectedPanel.setVisibility(state == STATE_CONNECTED ? View.VISIBLE : View.GONE);
		joinedPanel.setVisibility(state == STATE_JOINED ? View.VISIBLE : View.GONE);
		connectingPanel.setVisibility(state == STATE_CONNECTING ? View.VISIBLE : View.GONE);
	}

	@Override
	public View getView() {
		return panelView;
	}
}
