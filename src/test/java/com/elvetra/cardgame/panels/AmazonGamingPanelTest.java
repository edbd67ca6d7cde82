/*
 * Runs the app under the mcc999 qualifier and opens the GameCircle panel from its icon. It reads
 * the dialogs shown for achievements and leaderboards, once before and once after a won
 * single-player game. It then pauses and resumes the activity to check that AmazonGamesClient is
 * released and initialised again. overlay both reads and dismisses the latest alert dialog.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.amazon.ags.api.AmazonGamesClient;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * GameCircle on the Amazon build (its market string selected by the mcc999 resources), from the
 * start of the app: ready at start, the overlays, GameCircle itself, a won game synced, release on
 * pause and a new start on resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999-w800dp-h480dp-land")
public class AmazonGamingPanelTest {

	/**
	 * Assigned inside the test; release finishes it afterwards and then releases
	 * AmazonGamesClient's static state.
	 */
	private TableHarness h;

	@After
	public void release() {
		h.finish();
		AmazonGamesClient.release();
	}

	@Test
	public void gameCircleOverlaysAWonGameAndTheLifecycle() {
		h = new TableHarness();
		assertTrue(PanelType.AMAZON_CIRCLES.isVisibleInMenu());
		// Under this qualifier the Amazon panel is in the menu and the Google one is not.
		assertFalse(PanelType.GOOGLE_GAMING.isVisibleInMenu());
		h.click(ViewIds.amazon_circle_icon);
		h.until("the GameCircle panel", () -> h.view(ViewIds.amazon_gaming_logged_in_holder).isShown());

		h.click(ViewIds.amazon_circle_icon_img);
		// The icon opens a list dialog whose items include "Achievements"; it is dismissed before
		// the next click.
		assertTrue(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("Achievements"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		h.click(ViewIds.amazon_leaderboards_btn);
		// Before any game has been played, the leaderboards text has no points_single_player
		// entry.
		assertFalse(overlay().contains("points_single_player"));

		h.startGame();
		h.deal("0R5", "1R8");
		h.drag(h.handCard("1R8"), 200);
		h.until("the scores panel after the game", () -> h.view(ViewIds.scores_amazon_acvievements_btn).isShown());
		h.frames(60);
		h.click(ViewIds.scores_amazon_acvievements_btn);
		// overlay() runs twice here, first for the failure message and then for the check, and
		// both calls read the latest alert dialog.
		assertTrue(overlay(), overlay().contains("wins_single_player_1: 100%"));
		h.click(ViewIds.scores_amazon_leaderboards_btn);
		assertTrue(overlay(), overlay().contains("points_single_player: "));

		h.controller.pause();
		// Pause leaves the client uninitialised; resume followed by five frames initialises it
		// again.
		assertFalse(AmazonGamesClient.isInitialized());
		h.controller.resume();
		h.frames(5);
		assertTrue(AmazonGamesClient.isInitialized());
	}

	/**
	 * Returns the message of the latest alert dialog and dismisses that dialog.
	 */
	private static String overlay() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return text;
	}
}
