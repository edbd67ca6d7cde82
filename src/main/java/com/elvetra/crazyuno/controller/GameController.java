package com.elvetra.crazyuno.controller;

import com.elvetra.cardgame.dispatch.CardController;
import com.elvetra.cardgame.dispatch.GameEventHandler;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.FirstCardMove;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.gui.UnoTable;

/**
 * Routes Uno-specific moves to GameHandler, matched by their type name.
 */
public class GameController extends CardController {

	private GameHandler handler;

	public GameController(UnoTable table) {
		super();
		this.handler = new GameHandler();
		// The table is handed to the handler's animator, which later calls read back through
		// getUnoTable().
		this.handler.getAnimator().setTable(table);
	}

	@Override
	public GameEventHandler getGame() {
		return getHandler();
	}

	public GameHandler getHandler() {
		return handler;
	}

	@Override
	public void resetGame() {
		// The reset is handled before reading the table so seat and state reflect it; a
		// pending wild card and the game's players are dropped last.
		getHandler().handleGameStopped(null);
		UnoTable table = getHandler().getAnimator().getUnoTable();
		int tableSeat = table.localSeat;
		// A negative seat means this client is not seated, so no seat animation is played.
		if (tableSeat >= 0) {
			getHandler().getAnimator().seatOnPlace(UnoMoveFactory.seatOnPlace(tableSeat));
		}
		table.pendingWildCard = null;
		table.getState().reset();
	}

	@Override
	protected void handleUnknownMove(GameMove move) {
		// Each name must match the concrete move class or the cast throws ClassCastException;
		// unmatched names are ignored.
		if ("DropCard".equals(move.typeName)) {
			getHandler().handleDropCard((DropCardMove) move);
		} else if ("FirstCard".equals(move.typeName)) {
			getHandler().handleFirstCard((FirstCardMove) move);
		} else if ("DrawCard".equals(move.typeName)) {
			getHandler().handleDrawCard((DrawCardMove) move);
		} else if ("Pass".equals(move.typeName)) {
			getHandler().handlePass((PassMove) move);
		} else if ("Challenge".equals(move.typeName)) {
			getHandler().onChallenge((ChallengeMove) move);
		}
	}

}
