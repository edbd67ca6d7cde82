/*
 * Drives the Uno table from incoming moves. Each move handler asks the shared MoveAnimator to
 * animate the move, then passes the move's token and the returned duration to
 * scheduleMoveAnimation. Card drops also post a last-card notice and, for the local seat, count
 * achievements. Challenges post a success or failure notice. Turn state is written into the
 * table's ClientModel before the color, arrows and hand are refreshed from it. Game end, stats
 * recording and score resets go through the base handler's hooks, all reading the same table
 * through getAnimator().
 */
package com.elvetra.crazyuno.controller;

import android.app.Activity;
import android.os.Handler;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.dispatch.GameEventHandler;
import com.elvetra.cardgame.gui.TableAnimator;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.FinishGameMove;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.stats.CardActions;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.FirstCardMove;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.model.GameStatistics;
import com.elvetra.crazyuno.model.ResultModel;
import com.elvetra.crazyuno.model.UnoCard;
import com.elvetra.crazyuno.gui.ClientModel;
import com.elvetra.crazyuno.gui.MoveAnimator;
import com.elvetra.crazyuno.gui.UnoTable;

import java.util.Arrays;

public class GameHandler extends GameEventHandler {

	/**
	 * The one animator for this handler. Its table is set by GameController through setTable, and
	 * every method here reads seats, hands and the ClientModel from that table.
	 */
	private MoveAnimator animator = new MoveAnimator();

	@Override
	public TableAnimator getView() {
		return getAnimator();
	}

	public MoveAnimator getAnimator() {
		return animator;
	}

	public void handleDropCard(DropCardMove move) {
		long animationDuration = getAnimator().animateDropCard(move);
		UnoTable table = getAnimator().getUnoTable();
		// columnIndex serves as the seat index, both into seats here and into the table's card
		// groups below.
		String username = table.getState().seats[move.columnIndex].userName;
		// Checked after the animation call, so the hand size read here is the one after the drop.
		if (table.getGroup(move.columnIndex).size() == 1) {
			CrazyUnoApp.postLocal(LocalMessageFactory.plainTextMessage(null,
					CardGameUtils.replaceTokens(CrazyUnoApp.getInstance().getString(R.string.is_on_last_card),
							"username", username)).serialize(), 0L);
		}
		// Achievements count only the local player's own drops, with the card found by its label
		// in the model's bag. The wild, count 12 and count 10 checks are independent, so a wild
		// card with such a count triggers two calls.
		if (move.columnIndex == table.localSeat) {
			UnoCard card = (UnoCard) table.getState().bag.findByLabel(move.cardId);
			CardActions actions = CrazyUnoApp.getGamesManager().getAchievementsClient();
			if (card.wild) {
				actions.throwWildCards();
			}
			if (card.count == 12) {
				actions.skipOpponent();
			}
			if (card.count == 10) {
				actions.changeDirection();
			}
		}
		scheduleMoveAnimation(move.token, animationDuration);
	}

	public void handleDrawCard(DrawCardMove move) {
		long animationDuration = getAnimator().animateDrawCard(move);
		scheduleMoveAnimation(move.token, animationDuration);
	}

	public void handlePass(PassMove move) {
		long animationDuration = getAnimator().animateSimpleMove(move);

		scheduleMoveAnimation(move.token, animationDuration);
	}

	/**
	 * The animation is scheduled whether or not a result notice follows.
	 */
	public void onChallenge(ChallengeMove move) {
		long animationDuration = getAnimator().animateSpecialMove(move);
		scheduleMoveAnimation(move.token, animationDuration);
		// Only a challenge that was made produces a result message; challengeSucceeded 1 means success.
		if (move.challenged == 1) {
			int resultMessage = move.challengeSucceeded == 1 ? R.string.challenge_success : R.string.challenge_failed;
			CrazyUnoApp.postLocal(LocalMessageFactory.plainTextMessage(null,
					CrazyUnoApp.getInstance().getString(resultMessage)).serialize(), 0L);
		}
	}

	public void handleFirstCard(FirstCardMove move) {
		long animationDuration = getAnimator().animateFirstCard(move);
		scheduleMoveAnimation(move.token, animationDuration);
	}

	/**
	 * With an activity available, the base handling is moved to the UI thread and then postponed
	 * by 1500 ms; the Handler is created inside that Runnable, so it posts to the UI thread's
	 * looper. Without an activity, the base handling runs at once with no delay.
	 */
	@Override
	public void handleGameFinished(final FinishGameMove event) {
		final Activity activityRef = CardApp.getActivity();
		if (activityRef != null) {
			activityRef.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							GameHandler.super.handleGameFinished(event);
						}
					}, 1500L);
				}
			});
		} else {
			super.handleGameFinished(event);
		}
	}

	@Override
	protected void applyTurnState(String state) {
		UnoTable table = getAnimator().getUnoTable();
		ClientModel model = table.getState();
		// The state is applied before the color surface and arrows are refreshed, since both read
		// the updated model.
		model.applyState(state);
		table.colorSurface.setColor(model.currentColor);
		table.layoutArrows(model.direction);
		// When the turn has left this seat, any wild card in pendingWildCard, waiting for its color,
		// is dropped.
		if (table.localSeat != model.currentSeat) {
			table.pendingWildCard = null;
		}
		refreshHand();
	}

	/**
	 * Loads the saved GameStatistics, records the just-ended game for the local seat from the
	 * current ClientModel, writes the stats back and returns the same object. Load and save both
	 * use CrazyUnoApp.scrambleTable.
	 */
	@Override
	protected PlayerStats recordGameStats() {
		ClientModel model = getAnimator().getUnoTable().getState();
		GameStatistics stats = StatsStorage.loadStats(CrazyUnoApp.getInstance(), GameStatistics.class, CrazyUnoApp.scrambleTable);
		// In single-player the game is recorded in the single-player stats, mode 0, instead.
		if (CrazyUnoApp.getInstance().singlePlayer) {
			stats.recordSinglePlayerGame(0, getAnimator().getUnoTable().localSeat, model);
		} else {
			stats.recordMultiplayerGame(model.level, getAnimator().getUnoTable().localSeat, model);
		}
		StatsStorage.saveStats(CrazyUnoApp.getInstance(), stats, CrazyUnoApp.scrambleTable);
		return stats;
	}

	/**
	 * The animation starts first. Both score arrays of the model's ResultModel are then zeroed in
	 * place and persisted through Preferences before the reset notice is posted.
	 */
	@Override
	public void handleResetScore(ResetScoreMove resetMove) {
		getAnimator().animateResetScore(resetMove);
		ResultModel state = getAnimator().getUnoTable().getState().getResult();
		Arrays.fill(state.scores, 0);
		Arrays.fill(state.lastScores, 0);
		Preferences.putAll(state.toMap());
		CrazyUnoApp.postLocal(LocalMessageFactory.highlightedTextMessage(ResultCode.SCORE_RESETED.alertType,
				ResultCode.SCORE_RESETED.messageKey).serialize(), 0L);
	}
}
