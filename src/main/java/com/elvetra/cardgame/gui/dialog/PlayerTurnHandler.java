/*
 * Shows who is on turn: their profile picture, their name and a seat-coloured background. The turn
 * images appear only when the local seat is on turn. bind must run first because it looks up the
 * views. lastTurn remembers the seat shown, so the views are redrawn only when the seat changes.
 * reset forces the next refresh to redraw.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.facebook.FacebookUtils;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.support.CardGameUtils;
import com.facebook.widget.ProfilePictureView;

public class PlayerTurnHandler {

	private View turnHolder;
	private View playerImageHolder;
	private TextView nameView;
	private ViewGroup imagesView;
	private ProfilePictureView avatarView;
	/**
	 * -1 means no seat is shown.
	 */
	private int lastTurn = -1;

	public void bind(Activity activity) {
		turnHolder = activity.findViewById(ViewIds.player_on_turn_holder);
		nameView = (TextView) activity.findViewById(ViewIds.player_on_turn_name);
		imagesView = (ViewGroup) activity.findViewById(ViewIds.on_turn_images);
		avatarView = (ProfilePictureView) activity.findViewById(ViewIds.current_player_img);
		playerImageHolder = activity.findViewById(ViewIds.current_payer_img_holder);
	}

	public void reset() {
		lastTurn = -1;
	}

	public void refresh(Activity activity) {
		updateTurn();
	}

	private void updateTurn() {
		try {
			Board board = CardApp.getBoard();
			ClientModel state = board.getClientModel();

			if (state.started && state.currentSeat >= 0) {
				// Returning here when the seat is unchanged also skips the turn-images visibility
				// update below.
				if (lastTurn == state.currentSeat) {
					return;
				}
				lastTurn = state.currentSeat;
				ClientUser user = state.seats[state.currentSeat];
				FacebookUtils.showProfilePicture(avatarView, user);
				turnHolder.setVisibility(View.VISIBLE);
				// Seat 2, for example, looks up the drawable "player_button_2_normal".
				Drawable drawableResource = CardGameUtils.getDrawableResource(CardApp.getInstance(), "player_button_" + state.currentSeat + "_normal");
				playerImageHolder.setBackgroundDrawable(drawableResource);

				nameView.setText(user.userName);
			} else {
				// Clearing lastTurn makes the next started turn redraw even if it is the same
				// seat.
				reset();
				turnHolder.setVisibility(View.GONE);
			}
			// The on-turn images appear only on the local player's turn.
			imagesView.setVisibility(state.started
					&& state.currentSeat == board.localSeat ? View.VISIBLE
					: View.GONE);
		} catch (Exception e) {
			// Any exception is logged and the rest of the refresh is skipped.
			Log2.errorTrace("PlayerOnTurnHandler", "Problem", e);
		}

	}

}
