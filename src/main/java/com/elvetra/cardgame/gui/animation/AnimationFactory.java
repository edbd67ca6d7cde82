/*
 * Builds animations that move cards and the camera into deck, fan and seat layouts. Each builder
 * creates CardAnimation objects and computes only their end matrix. The start matrix is left
 * unset, so the animation takes it from its target when it first runs. Deck builders stack cards
 * along the z axis, row builders fan a group around its middle card, and seat builders turn the
 * camera to a seat angle. Results are returned as a batch with a shared end time or as a plain
 * list, and nothing here enqueues them.
 */
package com.elvetra.cardgame.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Camera;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.util.MatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class AnimationFactory {

	/**
	 * Same as dealRowTimed, with the animations starting at the current time.
	 */
	public static AnimationBatch dealRow(Board board, CardGroup group, long duration) {
		return dealRowTimed(board, group, duration, Time.now());
	}


	public static AnimationBatch dealAll(Board board) {
		return dealTable(board, Time.now(), 200);
	}

	/**
	 * Card k goes to the deck matrix pushed 0.014285714 per index along z, so card 3 sits at
	 * -0.042857. Only the first 50 cards move there by animation; every card from index 50 on is
	 * hidden and placed at once.
	 */
	public static AnimationBatch dealTable(Board board, long start, long duration) {
		AnimationBatch batch = new AnimationBatch();
		CardGroup allCards = board.getDeck();

		int numCards = allCards.size();

		for (int k =0; k < numCards; k ++) {
			Card card = allCards.getCard(k);
			// Only the first 50 cards are animated
			if(k < 50) {
				card.visible = true;
				CardAnimation animation = new CardAnimation();
				animation.startTime = start;
				animation.duration = duration;
				animation.target = card;
				card.visible = true;
				// setToValues stores a copy, so the translate below shifts only the animation's
				// end matrix and leaves the deck's matrix as it was.
				animation.setToValues(allCards.matrix);
				Matrix.translateM(animation.getToValues(), 0, 0, 0, -0.014285714f * k);

				batch.animations.add(animation);
			} else {
				// The remaining cards are hidden and placed directly
				card.visible = false;
				// Set matrix as the group
				card.matrix = MatrixUtil.copy(allCards.matrix);
				// Working on a copy keeps the shared deck matrix from collecting every card's
				// offset.
				Matrix.translateM(card.matrix, 0, 0, 0, -0.014285714f * k);
				// Flags the card so its new matrix is used even though no animation touches it.
				card.dirty = true;
			}
		}
		batch.endTime = start + duration;
		return batch;
	}
	/**
	 * Fan spacing depends on screen shape and group size. In portrait with 10 cards the angle is 2
	 * + 3 * 0.14 = 2.42. With 20 cards it is 2 - 7 * 0.1 = 1.3. With 25 cards it is 0.8, which is
	 * raised to 1.2.
	 */
	public static AnimationBatch dealRowTimed(Board board, CardGroup group, long duration, long start) {
		AnimationBatch batch = new AnimationBatch();
		int size = group.size();
		float offset;
		float angle = 1.2f;
		if (board.renderState.screen.aspectRatio < 1) {
			offset = 7;
			if (size < 13) {
				angle = 2f + (13-size) * 0.14f;
			} else {
				 angle = 2f + (13-size) * 0.1f;
			}
			// Add min angle
			if(angle < 1.2f) {
				angle = 1.2f;
			}
		}  else {
			// In landscape, 13 cards give 2.5, and 30 cards give 0.8, which is raised to 1.2.
			offset = 10;
			angle = 2.5f + (13-size) * .1f;
			// Add min angle
			if(angle < 1.2f) {
				angle = 1.2f;
			}
		}


		for (int j =0; j < size; j ++) {
			Card card = group.getCard(j);
			// Empty slots get no animation and are left untouched.
			if (card == null) {
				continue;
			}
			card.visible = true;
			CardAnimation animation = new CardAnimation();
			animation.startTime = start;
			animation.duration = duration;
			animation.target = card;
			// Offset and angle are stored on the card because placeCard reads them from there.
			card.offset = offset;
			card.angle = angle;
			animation.setToValues(cardPosition(group, card));

			batch.animations.add(animation);
		}
		batch.endTime = start + duration;
		return batch;
	}


	/**
	 * Turns the camera to the given seat over 1500 ms. The offset reset and the local hand
	 * placement happen at once, not through the animation.
	 */
	public static List<CardAnimation> seatOnPlace(Board board, int seat) {
		List<CardAnimation> actions = new ArrayList<CardAnimation>();

		CardAnimation anim = new CardAnimation();
		anim.duration = 1500;
    anim.target = board.renderState.camera;
		// computeView fills the 4x4 array that setToValues copied. It writes through getToValues,
		// so the animation's own copy receives the view.
		anim.setToValues(new float[16]);
		board.renderState.camera.computeView(anim.getToValues(), Camera.basePitchFor(), board.seatAngle(seat), Camera.baseRadiusFor());
    board.renderState.camera.resetOffsets();

    board.placeLocalHand();

		// A running animation is cancelled, and the deck is updated once the camera move ends.
		if (CardApp.getActivity() != null && CardApp.getActivity().renderer.isAnimating()) {
			CardApp.getActivity().renderer.cancelAnimation();
			anim.addListener(new DeckUpdateListener());
		}
		actions.add(anim);
		return actions;
	}

	/**
	 * Places and fans each player's group over 200 ms starting now, then adds a 1500 ms camera
	 * move to the given angle.
	 */
	public static List<CardAnimation> dealToPlaces(Board board, float angle) {
		List<CardAnimation> actions = new ArrayList<CardAnimation>();

		for (int j = 0; j < board.getClientModel().playerCount; j++) {
			CardGroup group = board.getGroup(j);
			board.placeSeatGroup(group, j);
			AnimationBatch batch = dealRow(board, group, 200);
			actions.addAll(batch.animations);
		}
		CardAnimation anim = new CardAnimation();
		anim.duration = 1500;
		anim.target = board.renderState.camera;
		anim.setToValues(new float[16]);
		board.renderState.camera.computeView(anim.getToValues(), Camera.basePitchFor(), angle, Camera.baseRadiusFor());
		actions.add(anim);
		return actions;
	}

	public static float[] cardPosition(CardGroup group, Card card) {
		// A copy keeps the group matrix unchanged for the other cards placed from it.
		float[] matrixCopy = MatrixUtil.copy(group.matrix);

		placeCard(group, card, matrixCopy);
		return matrixCopy;

	}

	/**
	 * Face-down cards only take their stored hitPosition into the translation part of the
	 * matrix; face-up cards are fanned around the middle index.
	 */
	private static void placeCard(CardGroup group, Card card, float[] out) {
		// The index drives both the depth step and the fan rotation.
		int index = group.indexOf(card);

		if (card.faceDown) {
			// Elements 12 onward are the translation column of an OpenGL column-major matrix. The
			// group's rotation is kept and only the position is replaced.
			System.arraycopy(card.hitPosition, 0, out, 12, card.hitPosition.length);
		} else {
			// For 5 cards center is 2, so card 0 turns by -2 * angle and card 4 by +2 * angle. For
			// 4 cards center is 1.5.
			float center = (group.size()/2.0f -.5f);
			// The depth uses index + 2 steps, so each card is pushed further along z than the one
			// before it.
			Matrix.translateM(out, 0, 0, 0, -0.014285714f * (index + 2));
			// Moves down to a pivot offset below the card. A selected card ends up 0.1 lower along
			// y than the others.
			Matrix.translateM(out, 0, 0, .1f + .05f -card.offset -(card.selected ? .1f : 0), 0);
			Matrix.rotateM(out, 0, (index - center) * card.angle, 0, 0, 1f);

			// Moving back out by offset after the rotation swings the card around the pivot, which
			// gives the fan shape.
			Matrix.translateM(out, 0, 0, card.offset, 0);
		}
	}

}
