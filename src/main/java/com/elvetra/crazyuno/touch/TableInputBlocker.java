/*
 * Dispatches board touches to its targets and turns each BlockUserInput message into timers on the
 * first two. startTime goes to the first target and endTime to the second; a negative time is
 * skipped.
 */
package com.elvetra.crazyuno.touch;

import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.touch.DragTarget;
import com.elvetra.cardgame.gui.touch.TouchDispatcher;
import com.elvetra.cardgame.localmessage.BlockUserInputMessage;
import com.elvetra.cardgame.localmessage.LocalMessage;

import java.util.List;

public class TableInputBlocker extends TouchDispatcher {

	private DragTarget firstZone;

	private DragTarget secondZone;

	public TableInputBlocker(Board table, List<DragTarget> touchTargets) {
		super(table, touchTargets);
		// The list needs at least two targets, else get throws IndexOutOfBoundsException.
		this.firstZone = touchTargets.get(0);
		this.secondZone = touchTargets.get(1);
	}

	public boolean isBlocked() {
		// Only the first zone's blockedUntil decides whether input is blocked.
		return firstZone.isBlocked();
	}

	/**
	 * Drops the card being dragged, so its release sends nothing.
	 */
	public void cancelPending() {
		selected = null;
	}

	@Override
	public void onEvent(LocalMessage event) {
		if ("BlockUserInput".equals(event.typeName)) {
			BlockUserInputMessage message = (BlockUserInputMessage) event;
			if (message.startTime >= 0L) {
				// The currently selected card, possibly null, is passed along with the time.
				firstZone.onTimer(selected, message.startTime);
			}
			if (message.endTime >= 0L) {
				secondZone.onTimer(selected, message.endTime);
			}
		}
	}

}
