package com.elvetra.crazyuno.touch;

import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.model.UnoCard;
import com.elvetra.crazyuno.gui.UnoTable;

/**
 * Checks the turn before sending a draw or a play and shows a not-your-turn notice otherwise.
 */
public class TurnHelper {

	public static boolean tryDrawCard(UnoTable table, Card card) {
		// Blocks the move when the current turn is not this client's seat.
		if (table.getState().currentSeat != table.localSeat) {
			CrazyUnoApp.postLocal(LocalMessageFactory.highlightedTextMessage(
					ResultCode.NOT_YOUR_TURN.alertType, ResultCode.NOT_YOUR_TURN.messageKey).serialize(), 0L);
			return false;
		}
		sendDrawCard(table, card);
		return true;
	}

	public static boolean tryPlayCard(UnoTable table, Card card) {
		if (table.getState().currentSeat != table.localSeat) {
			CrazyUnoApp.postLocal(LocalMessageFactory.highlightedTextMessage(
					ResultCode.NOT_YOUR_TURN.alertType, ResultCode.NOT_YOUR_TURN.messageKey).serialize(), 0L);
			return false;
		}
		UnoCard stateCard = (UnoCard) table.getState().bag.findByLabel(card.cardName);
		if (!stateCard.wild) {
			// When pendingWildCard already holds a wild card, a plain card is not sent.
			if (table.pendingWildCard == null) {
				sendPlayMessage(table, card, stateCard.letter);
			}
			return true;
		} else {
			// A wild card is not sent here; its name is stored in pendingWildCard until a color is chosen.
			table.pendingWildCard = card.cardName;
			return false;
		}
	}

	private static void sendPlayMessage(UnoTable table, Card card, String selectedColor) {
		CrazyUnoApp.sendMove(UnoMoveFactory.createDropCard(card.cardName, selectedColor, table.localSeat));
	}

	private static void sendDrawCard(UnoTable table, Card card) {
		CrazyUnoApp.sendMove(UnoMoveFactory.createDrawCard(table.localSeat));
	}

}
