package com.elvetra.cardgame.gui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.animation.RotationAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.gui.scene.SeatRotation;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.FinishGameMove;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;
import com.elvetra.cardgame.movemessage.StandUpMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StatusMove;
import com.elvetra.cardgame.movemessage.StopGameMove;

import java.util.List;

/**
 * Shows the moves of a game on the board. Animations run on the renderer's clock; every move that
 * takes time posts a MoveEnds message, so the message queue holds the next move until it is over.
 */
public abstract class TableAnimator {

	public abstract Board getTable();

	public abstract long handleEvent(StatusMove move);

	/**
	 * The local player's seat, -1 when not seated.
	 */
	public int getLocalSeat() {
		return getTable().localSeat;
	}

	public void setLocalSeat(int seat) {
		getTable().localSeat = seat;
	}

	/**
	 * Every card back in the deck, blank; the local seat stays.
	 */
	protected void clearTable() {
		Board table = getTable();
		// Saved around clearBoard so the local seat survives the clear.
		int seat = table.localSeat;
		table.clearBoard();
		table.localSeat = seat;
		table.handOfGod.visible = false;
		table.turnArrow.visible = false;
	}

	/**
	 * A new game: the table is cleared and the deck stacked.
	 */
	public void handleStateChange(StartGameMove move) {
		clearTable();
		AnimationBatch batch = AnimationFactory.dealAll(getTable());
		addAnimations(batch.animations);
		sendTimedEvent(batch.endTime);
	}

	/**
	 * Deals the same number of cards from the deck to every seat, one seat after the other. Only
	 * the local seat gets named cards, sorted into its hand; with no names, each seat gets the
	 * model's hand size. Returns the time the deal ends.
	 */
	public long animateDealt(DealCardsMove move) {
		Board table = getTable();
		ClientModel model = table.getClientModel();
		CardGroup deck = table.getDeck();
		// When move.cards is empty, every seat gets getHandSize() blank cards; otherwise every
		// seat gets as many cards as were named.
		int handSize = move.cards.size() > 0 ? move.cards.size() : model.getHandSize();
		// A dealt table is no longer a cleared one, so the game played on it counts in the stats.
		table.reset = false;
		long start = Time.now();
		long endTime = start;
		for (int i = 0; i < model.playerCount; i++) {
			CardGroup hand = table.getGroup(i);
			// Placed before the cards arrive, so only the deal below animates them.
			if (i == table.localSeat)
				table.placeLocalHand();
			else
				table.placeSeatGroup(hand, i);
			for (int j = 0; j < handSize; j++) {
				Card card = deck.getCard(0);
				// Once the deck is empty, the seat just gets fewer cards, and later seats get
				// none.
				if (card == null)
					break;
				card.lit = true;
				// Only the first move.cards.size() cards of the local seat get names.
				if (i == table.localSeat && j < move.cards.size()) {
					card.cardName = move.cards.get(j);
					card.blank = false;
					deck.remove(card);
					// Goes straight into its sorted slot instead of onto the end of the hand.
					hand.moveTo(card, table.findSlot(hand, card.cardName));
				} else {
					table.moveCard(card, deck, hand);
				}
			}
			// Seat i starts at start + i*300 and its row takes 500 ms, so seat 3 starts 900 ms in.
			AnimationBatch batch = AnimationFactory.dealRowTimed(table, hand, 500, start + i * 300);
			addAnimations(batch.animations);
			// The deal ends when the latest-finishing seat ends, not necessarily when the last
			// seat dealt ends.
			endTime = Math.max(endTime, batch.endTime);
		}
		// The event is posted here and the time is also returned, so a caller should not post it
		// again.
		sendTimedEvent(endTime);
		return endTime;
	}

	/**
	 * Turns the camera to the seat the local player took; the hand follows the camera from now on.
	 */
	public void seatOnPlace(SeatOnPlaceMove move) {
		Board table = getTable();
		// The camera jumps straight to the seat's angle, because no animation turns it.
		table.renderState.camera.yaw = table.seatAngle(move.seatIndex);
		addAnimations(AnimationFactory.seatOnPlace(table, move.seatIndex));
	}

	/**
	 * A player stood up; when it is the local player, the hand goes back to its place at the table.
	 */
	public void onStandUp(StandUpMove move) {
		Board table = getTable();
		// When any other player stands up, nothing changes here.
		if (move.seat == table.localSeat) {
			CardGroup hand = table.getGroup(move.seat);
			table.placeSeatGroup(hand, move.seat);
			addAnimations(AnimationFactory.dealRow(table, hand, 500).animations);
		}
	}

	public void onGameFinished(FinishGameMove move) {
		getTable().turnArrow.visible = false;
		// Queued for now, and the renderer plays it on its next frame.
		CardApp.getSoundManager().enqueue("tada", 1f, Time.now());
	}

	/**
	 * The game was stopped or left; move may be null.
	 */
	public void onRoundReset(StopGameMove move) {
		// No MoveEnds is posted, so the next move is not held back for this deal.
		clearTable();
		addAnimations(AnimationFactory.dealAll(getTable()).animations);
	}

	public void animateResetScore(ResetScoreMove move) {
		CardApp.getSoundManager().enqueue("click", 1f, Time.now());
	}

	/**
	 * The number of players changed: every seat's hand moves to its new place.
	 */
	public void refreshSeats(ChangeNumPlayersMove move) {
		Board table = getTable();
		// Only the first numPlayers seats are laid out, and the groups of seats beyond that stay
		// where they are.
		for (int i = 0; i < move.numPlayers; i++) {
			CardGroup hand = table.getGroup(i);
			// The local hand follows the camera, which lays it out itself.
			if (i == table.localSeat) {
				table.placeLocalHand();
			} else {
				table.placeSeatGroup(hand, i);
				addAnimations(AnimationFactory.dealRow(table, hand, 500).animations);
			}
		}
		placeTurnArrow();
	}

	/**
	 * Lays out the local hand again, after its cards were marked selectable or not.
	 */
	public void layOutLocalHand() {
		CardGroup hand = getTable().getCurrentGroup();
		if (hand != null)
			addAnimations(AnimationFactory.dealRow(getTable(), hand, 200).animations);
	}

	/**
	 * Turns the turn arrow toward seat, the way direction (+1 or -1) goes round the table. Called
	 * again and again while the move ends; does nothing while a turn is running or done.
	 */
	public void rotateTurnArrow(int seat, int direction) {
		Board table = getTable();
		SeatRotation arrow = table.turnArrow;
		if (arrow == null || !arrow.visible || table.getClientModel().playerCount <= 0
				|| table.renderState.animations.hasAnimationFor(arrow))
			return;
		float end = table.seatAngle(seat);
		// Unwraps end so the turn goes the given way. For example, with angle 300 and the seat at
		// 60, +1 turns to 420 and -1 turns to 60.
		if (direction >= 0) {
			while (end < arrow.angle)
				end += 360;
		} else {
			while (end > arrow.angle)
				end -= 360;
		}
		// The loops stop at equality, so an arrow already on the seat gets no turn, not a full
		// circle.
		if (end == arrow.angle)
			return;
		RotationAnimation animation = new RotationAnimation();
		animation.target = arrow;
		animation.startAngle = arrow.angle;
		animation.endAngle = end;
		animation.duration = 700;
		// The stored angle is wrapped while the animation runs to the unwrapped end. For example,
		// 420 is stored as 60, but Java's % keeps the sign, so -60 stays -60.
		arrow.angle = end % 360;
		table.renderState.animations.enqueue(animation);
	}

	/**
	 * Puts the turn arrow on the seat whose turn it is, or hides it when no seat has the turn.
	 */
	public void placeTurnArrow() {
		Board table = getTable();
		ClientModel model = table.getClientModel();
		SeatRotation arrow = table.turnArrow;
		if (arrow == null)
			return;
		arrow.visible = model.currentSeat >= 0 && model.playerCount > 0;
		if (arrow.visible) {
			// Drops any turn in progress so the arrow lands on the seat without turning.
			table.renderState.animations.removeFor(arrow);
			arrow.angle = table.seatAngle(model.currentSeat);
			RotationAnimation animation = new RotationAnimation();
			animation.target = arrow;
			animation.startAngle = arrow.angle;
			animation.endAngle = arrow.angle;
			// The arrow only moves through the animation queue, so a 1 ms animation from and to
			// the same angle puts it there at once.
			animation.duration = 1;
			table.renderState.animations.enqueue(animation);
		}
	}

	public void addAnimations(List<CardAnimation> animations) {
		for (CardAnimation animation : animations)
			getTable().renderState.animations.enqueue(animation);
	}

	/**
	 * Sets the batch's end time to the latest end of its animations.
	 */
	public void updateDuration(AnimationBatch batch) {
		// endTime only grows. For example, animations at 100 for 500 ms and at 300 for 200 ms give
		// 600, unless endTime was later already.
		for (CardAnimation animation : batch.animations)
			batch.endTime = Math.max(batch.endTime, animation.startTime + animation.duration);
	}

	/**
	 * Moves up to endTime hold the following moves back until then.
	 */
	protected void sendTimedEvent(long endTime) {
		// Posted with no delay, because the message itself carries endTime.
		CardApp.postLocal(LocalMessageFactory.moveEnds(endTime).serialize(), 0);
	}

	/**
	 * Blocks card touches and drags, and the challenge tools, until endTime.
	 */
	protected void sendBlockUserInput(long endTime) {
		// endTime is passed as both of blockUserInput's times.
		CardApp.postLocal(LocalMessageFactory.blockUserInput(endTime, endTime).serialize(), 0);
	}

	/**
	 * Blocks the camera gestures until endTime.
	 */
	protected void sendBlockZoomer(long endTime) {
		CardApp.postLocal(LocalMessageFactory.blockZoomer(endTime).serialize(), 0);
	}

	/**
	 * Flies the hand picture from where it is onto target over duration, starting at the time
	 * start, and hides it again at the end. A null target shows nothing.
	 */
	public void animateIntoView(final View hand, View target, long start, long duration) {
		if (hand == null || target == null)
			return;
		int[] from = new int[2];
		int[] to = new int[2];
		hand.getLocationOnScreen(from);
		target.getLocationOnScreen(to);
		// Centre to centre. For example, a hand at x 0 with width 100 and a target at x 400 with
		// width 50 give dx = 400+25-0-50 = 375.
		float dx = to[0] + target.getWidth() / 2f - from[0] - hand.getWidth() / 2f;
		float dy = to[1] + target.getHeight() / 2f - from[1] - hand.getHeight() / 2f;
		TranslateAnimation animation = new TranslateAnimation(0f, dx, 0f, dy);
		// A start that has already passed begins at once instead of taking a negative offset.
		animation.setStartOffset(Math.max(start - Time.now(), 0));
		animation.setDuration(duration);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				hand.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}
		});
		// Shown before the flight starts, and onAnimationEnd hides it again.
		hand.setVisibility(View.VISIBLE);
		hand.startAnimation(animation);
	}
}
