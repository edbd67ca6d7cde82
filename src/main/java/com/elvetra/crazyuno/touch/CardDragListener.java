package com.elvetra.crazyuno.touch;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.util.HitTester;
import com.elvetra.cardgame.gui.touch.DragTarget;
import com.elvetra.crazyuno.gui.UnoTable;
import com.elvetra.crazyuno.gui.animation.MoveAnimations;

import java.util.Arrays;

/**
 * Drags the top card of the draw pile and releases it when let go or when its timer fires.
 */
public class CardDragListener extends DragTarget {

	/**
	 * Holds the grab point so the card does not jump under the finger: index 0 is x, index 1 takes
	 * the hit's third component.
	 */
	private float[] lastOffset = new float[3];

	private UnoTable table;

	public CardDragListener(Board table) {
		this.table = (UnoTable) table;
	}

	@Override
	public void onPress(Card card, float[] hit) {
		if (!isBlocked() && this.active && isTopCard(card)) {
			float[] offset = HitTester.hitTest(this.table, getTarget(), hit);
			if (offset != null) {
				this.lastOffset[0] = offset[0];
				// The hit's third component is stored in slot 1 and later subtracted from
				// position[1] during moves.
				this.lastOffset[1] = offset[2];
				card.position[0] = 0;
				card.position[1] = 0;
			} else {
				// With a press outside the hand the offset is reset, so moves track the raw hit
				// point.
				Arrays.fill(this.lastOffset, 0f);
			}
		}
	}

	@Override
	public CardGroup getTarget() {
		return this.table.getDeck();
	}

	@Override
	public void onRelease(Card card, float[] position) {
		if (!isBlocked() && this.active) {
			releaseCard(card, position);
		}
	}

	@Override
	public void onMove(Card card, float[] hit) {
		if (!isBlocked() && this.active && isTopCard(card)) {
			float[] offset = HitTester.hitTest(this.table, getTarget(), hit);
			if (offset != null) {
				card.position[0] = offset[0] - this.lastOffset[0];
				card.position[1] = offset[2] - this.lastOffset[1];
				MoveAnimations.positionCard(getTarget(), card);
				card.dirty = true;
			}
		}
	}

	private boolean isTopCard(Card card) {
		// The top card is the last one, capped at index 49, so only one card can be dragged.
		return getTarget().indexOf(card) == Math.min(getTarget().size() - 1, 49L);
	}

	public void releaseCard(Card card, float[] position) {
		if (card != null) {
			// A drop farther than 0.5728 from its rest point, e.g. (0.5, 0.3) at about 0.583,
			// counts as a draw and sends a draw-card move on the local turn.
			if (isDraggedFarEnough(card)) {
				TurnHelper.tryDrawCard(this.table, card);
			}
			// The draw pile is animated back into place after every release, played or not.
			for (CardAnimation animation : MoveAnimations.dealTable(this.table, Time.now(), 100L).animations) {
				this.table.renderState.animations.enqueue(animation);
			}
		}
	}

	private boolean isDraggedFarEnough(Card card) {
		float[] position = card.position;
		return (float) Math.sqrt(position[0] * position[0] + position[1] * position[1]) > 0.5728f;
	}

	@Override
	public void onTimer(Card card, long until) {
		this.blockedUntil = until;
		// Blocking input before the release makes later drag events ignore the card.
		releaseCard(card, new float[3]);
	}
}
