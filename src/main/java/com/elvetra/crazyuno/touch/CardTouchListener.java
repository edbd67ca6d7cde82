/*
 * Passes each card discarded on the board to TurnHelper.tryPlayCard, which checks the turn, then
 * sends the play or holds a wild card.
 */
package com.elvetra.crazyuno.touch;

import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.touch.BoardDragTarget;
import com.elvetra.crazyuno.gui.UnoTable;

public class CardTouchListener extends BoardDragTarget {

	public CardTouchListener(Board board) {
		super(board);
	}
	
	@Override
	public void onDiscard(Card card) {
		TurnHelper.tryPlayCard((UnoTable) board, card);
	}
}
