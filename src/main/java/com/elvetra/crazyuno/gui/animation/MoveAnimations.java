/*
 * Builds AnimationBatch objects whose CardAnimation entries move cards, or the magic hand, to
 * target matrices: stacking cards on the discard pile with a random tilt, playing a card, the
 * magic-hand move and the end-of-round redeal. cardMatrix and placeCard compute a stacked pose
 * from a copy of the group's matrix, and each batch's endTime marks when its animations should be
 * done.
 */
package com.elvetra.crazyuno.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.AnimationListener;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.scene.HandOfGod;
import com.elvetra.cardgame.gui.util.MatrixUtil;
import com.elvetra.cardgame.common.Time;
import com.elvetra.crazyuno.gui.UnoTable;

public class MoveAnimations extends AnimationFactory 
{

	public static AnimationBatch dealAnimation(UnoTable board)
	{
		AnimationBatch batch = new AnimationBatch();
		for (int i=0; i<board.getDiscardPile().size(); i++)
		{
			Card card = board.getDiscardPile().getCard(i);
			CardAnimation anim = new CardAnimation();
			anim.duration = 500;
			anim.target = card;
			// Random tilt in [-10, 10) degrees; it must be set before cardMatrix, which reads
			// card.angle.
			card.angle = (float) (Math.random() - .5) * 20;
			anim.setToValues(cardMatrix(board.getDiscardPile(), card));
			batch.animations.add(anim);
		}
		batch.endTime = Time.now() + 500;
		return batch;
	}
	
	public static AnimationBatch playCardAnimation(UnoTable board,
			CardGroup hand, Card card, boolean lift, long t)
	{
		// A lifted card starts high above the table; only when not lifted is the hand re-laid out
		// over 400 ms from time t.
		if (lift)
		{
			liftCard(card);
		}
		AnimationBatch batch = singleCardAnimation(board, card, t);	
		if (!lift)
		{
			batch.animations.addAll(dealRowTimed(board, hand, 400, t).animations);
		}
		// endTime covers the 500 ms card animation that starts at t.
		batch.endTime = 500 + t;
		return batch;
	}
		
	
	public static AnimationBatch singleCardAnimation(UnoTable board,
			Card card, long t)
	{
		AnimationBatch batch = new AnimationBatch();
		CardAnimation anim = new CardAnimation();
		anim.startTime = t;
		anim.duration = 500;
		anim.target = card;
		// Tilt in [-30, 30) degrees, set before cardMatrix reads it.
		card.angle = (float) (Math.random() - .5) * 60;
		anim.setToValues(cardMatrix(board.getDiscardPile(), card));
		batch.animations.add(anim);
				
		return batch;			
	}
	
	public static AnimationBatch magicMove(UnoTable board,
			CardGroup hand, HandOfGod magicHand, Card card, 
			AnimationListener listener)
	{
		AnimationBatch batch = new AnimationBatch();

		// Two stages: the hand first moves to the card, 0.2 units out along the card's local Z;
		// 700 ms later (a 200 ms pause) hand and card move together toward the front of the hand
		// group, and the listener rides on the hand's animation.
		long t = 0;

		CardAnimation anim = new CardAnimation();
		anim.startTime += t;
		anim.duration = 500;
		anim.target = magicHand;
		anim.setToValues(card.matrix);
		Matrix.translateM(anim.getToValues(), 0, 0f, 0f, .2f);
		batch.animations.add(anim);
		t += 700;

		CardAnimation handAnim = new CardAnimation();
		handAnim.startTime += t;
		handAnim.duration = 500;
		handAnim.target = magicHand;
		handAnim.setToValues(card.matrix);
		float[] pos = handAnim.getToValues();
		applyOffset(hand, pos);
		handAnim.addListener(listener);
		batch.animations.add(handAnim);

		CardAnimation cardAnim = new CardAnimation();
		cardAnim.startTime += t;
		cardAnim.duration = 500;
		cardAnim.target = card;
		cardAnim.setToValues(card.matrix);
		pos = cardAnim.getToValues();
		applyOffset(hand, pos);
		batch.animations.add(cardAnim);

		// Now plus 700 plus 500, the end of the second stage.
		batch.endTime = t+ Time.now() + 500;
		return batch;
	}

	public static AnimationBatch roundEndAnimation(UnoTable board)
	{
		AnimationBatch batch = new AnimationBatch();

		for (int i = 0; i < board.getState().playerCount; i++)
		{
			batch.animations.addAll(dealRow(board, board.getGroup(i), 1500).animations);
		}
		batch.animations.addAll(dealAnimation(board).animations);
		// Deal animations are stretched to 1500 ms to match the player rows.
		for (CardAnimation anim : dealAll(board).animations)
		{
			anim.duration = 1500;
			batch.animations.add(anim);
		}
		
		batch.endTime = Time.now() + 1500;

		return batch;
	}

	/**
	 * Shifts pos by the world vector from the group's origin to its local point (0, 2, 0), written
	 * into translation entries 12 to 14; a group matrix that only translates to (1, 0, 3) gives a
	 * shift of (0, 2, 0).
	 */
	private static void applyOffset(CardGroup group, float[] pos)
	{
		float[] topCenter = new float[4];
		float[] localTopCenter = { 0f, 0f, 0f, 1f };
		float[] frontOfGroup = new float[4];
		float[] localFrontOfGroup = { 0f, 2f, 0f, 1f };

		Matrix.multiplyMV(topCenter, 0, group.matrix, 0, localTopCenter, 0);
		Matrix.multiplyMV(frontOfGroup, 0, group.matrix, 0, localFrontOfGroup, 0);

		for (int j = 0; j < 3; j++)
		{
			frontOfGroup[j] /= frontOfGroup[3];
			topCenter[j] /= topCenter[3];
		}

		pos[12] += frontOfGroup[0] - topCenter[0];
		pos[13] += frontOfGroup[1] - topCenter[1];
		pos[14] += frontOfGroup[2] - topCenter[2];
	}

	public static float[] cardMatrix(CardGroup group, Card card)
	{
		// Works on a copy, so the group's own matrix is unchanged.
		float[] currentPosition = MatrixUtil.copy(group.matrix);
		placeCard(group, card,currentPosition);
		return currentPosition;
		
	}

	private static void placeCard(CardGroup group, Card card,
			float[] modelMatrix)
	{
		final float cardOffset = 1f / 70f;

		// Raises the card along the group's local Z by (size - index) / 70: with 5 cards, index 0
		// gets 5/70 and index 4 gets 1/70; it is then turned by its tilt about that axis.
		Matrix.translateM(modelMatrix, 0, 0f, 0f, group.size() * cardOffset
				- group.indexOf(card) * cardOffset);
		Matrix.rotateM(modelMatrix, 0, card.angle, 0f, 0f, 1f);
	}

	private static void liftCard(Card card)
	{
		// transformations in the inverse order of operation
		card.visible = true;
		// The previous pose is discarded; the card ends 5 units up and laid flat.
		Matrix.setIdentityM(card.matrix, 0);
		Matrix.translateM(card.matrix, 0, 0f, 5f, 0f);
		Matrix.rotateM(card.matrix, 0, -90f, 1f, 0f, 0f);
	}

	public static void positionCard(CardGroup group, Card card)
	{
		final float cardOffset = 1f / 70f;

		// The copy overwrites the tilt in the card's matrix. Only the group transform plus the
		// card's own offset remain.
		System.arraycopy(group.matrix, 0, card.matrix, 0, group.matrix.length);
		
		// position offsets x and z directly in world space, and each index lifts the card 1/70 in
		// y, so index 3 sits 3/70 up.
		card.matrix[12] += card.position[0];
		card.matrix[14] += card.position[1];
		card.matrix[13] += cardOffset * group.indexOf(card);
	}

}
