/*
 * Drives the Facebook panel through TableHarness against LocalGraph, an in-memory graph that
 * graph() seeds before each test and clear() empties afterwards. Helpers open the panel and log
 * in, and make the app look online by putting in a RemoteSender that records every message into
 * sent. Other helpers read rows from the friends list adapter, press the Send button of the latest
 * dialog, and look up graph objects with Request.executeBatchAsync followed by one frame. The
 * tests cover logging in and out, invites to one friend or to all, joining from a request id in
 * the launch intent, and the score posted after a rating change.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.JoinMove;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.server.RemoteSender;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;
import com.facebook.HttpMethod;
import com.facebook.LocalGraph;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Facebook jobs from the start of the app, on the stand-in SDK and its in-memory graph: log in
 * and out, the friends' scores, invites sent and received, and the score posted after a rating
 * change online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FacebookPanelTest {

	/**
	 * A CopyOnWriteArrayList lets the sender add messages while joined is iterating, without a
	 * ConcurrentModificationException.
	 */
	private final List<String> sent = new CopyOnWriteArrayList<String>();
	private TableHarness h;

	@Before
	public void graph() {
		// Clears any active session so each test logs in from scratch; the user is 100, Ann Smith,
		// with friends 200 and 300.
		Session.setActiveSession(null);
		LocalGraph.clear();
		LocalGraph.setUser("100", "Ann", "Smith");
		LocalGraph.addFriend("200", "Bob", "Jones");
		LocalGraph.addFriend("300", "Cid", "Moss");
	}

	@After
	public void clear() {
		h.finish();
		Session.setActiveSession(null);
		LocalGraph.clear();
	}

	@Test
	public void logsInListsTheFriendsScoresAndLogsOut() {
		LocalGraph.setScore("200", 1700);
		// Ann also has a score, so she gets a row of her own, and logIn waits for two rows.
		LocalGraph.setScore("100", 1500);
		h = new TableHarness();
		assertTrue(Preferences.getPlayerName().startsWith("Player-"));
		logIn(2);
		// Logging in replaces the default "Player-" name with the Facebook first name.
		assertEquals("Ann", Preferences.getPlayerName());

		// Row 0 is Bob with 1700 and row 1 is Ann with 1500, the row that carries the "me"
		// background.
		View bob = row(0);
		assertEquals("Bob Jones", text(bob, ViewIds.friend_name));
		assertEquals(CardApp.getInstance().getString(StringIds.rating) + ": 1700", text(bob, ViewIds.friend_rating));
		assertEquals(DrawableIds.facebook_item_background, shadowOf(bob.getBackground()).getCreatedFromResId());
		// offline: nobody to invite to
		assertEquals(View.GONE, bob.findViewById(ViewIds.invite_btn).getVisibility());
		assertEquals(DrawableIds.facebook_item_background_me, shadowOf(row(1).getBackground()).getCreatedFromResId());

		h.click(ViewIds.facebook_login_button);
		// Once the user is logged in, the same login button logs out.
		h.until("logged out", () -> h.view(ViewIds.facebook_logged_out_holder).isShown());
		assertFalse(h.view(ViewIds.facebook_logged_in_holder).isShown());
		assertNull(CardApp.getInstance().facebookModel.user);
		assertEquals("Log in with Facebook", ((Button) h.view(ViewIds.facebook_login_button)).getText().toString());
	}

	@Test
	public void invitesAllFriendsOrOneButNotThoseAlreadyInTheGame() throws Exception {
		LocalGraph.setScore("200", 1700);
		LocalGraph.setScore("300", 1600);
		h = new TableHarness();
		goOnline();
		// A join move for Cid, with Facebook id 300, is posted locally so that Cid sits in game 0
		// before the list is built.
		JoinMove cid = MoveFactory.join("0", "Cid", 1600, "300");
		cid.userId = "cid";
		cid.turnNumber = 2;
		CardApp.postLocal(cid.serialize(), 0);
		// Bob and Cid have scores and Ann does not, so two rows are listed.
		logIn(2);

		// Cid's row, row 1 with 1600, hides its invite button because he is already in the game;
		// Bob's row shows it.
		assertEquals(View.GONE, row(1).findViewById(ViewIds.invite_btn).getVisibility());
		View invite = row(0).findViewById(ViewIds.invite_btn);
		assertEquals(View.VISIBLE, invite.getVisibility());
		invite.performClick();
		JSONObject toBob = send("1");
		assertEquals("200", toBob.getString("to"));
		// The request's data field is a JSON string that holds the current game id, so it has to
		// be parsed a second time.
		assertEquals("0", new JSONObject(toBob.getString("data")).getString("game_id"));

		h.click(ViewIds.invite_friends_btn);
		// The graph ids "1" and "2" follow the order in which the two invites were stored.
		JSONObject toAll = send("2");
		// An invite to all friends has no "to" field.
		assertFalse(toAll.has("to"));
		assertTrue(toAll.getString("message").contains("join me"));
	}

	@Test
	public void aRecentInviteJoinsItsGameAnOldOneDoesNot() throws Exception {
		// Both invites are stored before the app starts, one 10 seconds old and one 120 seconds
		// old; LocalGraph.add returns each one's id.
		String recent = LocalGraph.add(invite("77", 10));
		String old = LocalGraph.add(invite("88", 120));
		h = new TableHarness();
		goOnline();
		// The launch intent carries the id in request_ids; logIn(0) skips waiting for score rows
		// because nobody has a score.
		launchedBy(recent);
		logIn(0);
		h.until("the join", () -> joined("77"));
		// Once the join has been sent, the used request is deleted from the graph.
		h.until("the used invite deleted", () -> graph(recent) == null);

		launchedBy(old);
		// Pause and resume make the panel read the new intent: the old invite is deleted, but no
		// join for game 88 is sent.
		h.controller.pause().resume();
		h.until("the old invite read and deleted", () -> graph(old) == null);
		assertFalse(joined("88"));
	}

	@Test
	public void aRatingChangeOnlinePostsTheScoreAfterAskingForPermission() {
		LocalGraph.setScore("200", 1700);
		h = new TableHarness();
		logIn(1);
		goOnline();
		// Sets the level that the ratingChanged notification leads the panel to post as Ann's
		// score.
		CardApp.getBoard().getClientModel().level = 1620;
		CardApp.postLocal(LocalMessageFactory.notification("stats_changed", "ratingChanged").serialize(), 0);
		h.until("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(CardApp.getInstance().getString(StringIds.submit_score_to_facebook),
				shadowOf(prompt).getMessage().toString());
		// Accepting the prompt adds publish_actions to the session and posts 1620, so Ann joins
		// Bob in the list.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		h.until("my posted rating listed", () -> list().getCount() == 2);
		assertEquals("Ann Smith", text(row(1), ViewIds.friend_name));
		assertTrue(text(row(1), ViewIds.friend_rating).endsWith(": 1620"));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
	}

	/** Opens the Facebook panel from the menu and logs in; then the friends' scores are listed. */
	private void logIn(final int rows) {
		h.click(ViewIds.menu_btn_facebook);
		h.until("the Facebook panel", () -> h.view(ViewIds.facebook_login_button).isShown());
		h.click(ViewIds.facebook_login_button);
		h.until("logged in", () -> h.view(ViewIds.facebook_logged_in_holder).isShown());
		// With rows at 0 this returns right after login; otherwise it waits for an adapter with
		// exactly that many rows, since && binds tighter than ||.
		h.until(rows + " scores listed", () -> rows == 0 || list().getAdapter() != null && list().getCount() == rows);
	}

	/** The state the app is in once connected to the multiplayer server; moves sent are kept. */
	private void goOnline() {
		// With singlePlayer false and the recording sender in place, moves go to sent instead of
		// to a server.
		CardApp.getInstance().singlePlayer = false;
		CardApp.getInstance().remoteSender = new RemoteSender() {
			@Override
			public void send(String message) {
				sent.add(message);
			}
		};
	}

	private boolean joined(String gameId) {
		for (String message : sent) {
			// Matches a join for the given game id that carries the fixed "1_0_0" part and ends
			// with ",100".
			if (message.startsWith("MOVE,Join,1_0_0," + gameId + ",") && message.endsWith(",100")) {
				return true;
			}
		}
		return false;
	}

	private void launchedBy(String requestId) {
		// Replaces the activity's intent with a view link carrying the request id, as if the app
		// had been launched from it.
		h.activity.setIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://apps.facebook.com/crazyuno/?request_ids=" + requestId)));
	}

	private static JSONObject invite(String gameId, int secondsAgo) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The data field is a JSON string nested inside the object, and created_time lies the
		// given number of seconds in the past, written in UTC.
		return new JSONObject().put("message", "Join me").put("data", "{\"game_id\": \"" + gameId + "\" }")
				.put("created_time", format.format(new Date(System.currentTimeMillis() - secondsAgo * 1000L)));
	}

	/** Sends the invite dialog now shown; the request it stored in the graph gets the id given. */
	private JSONObject send(String id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Searches the dialog's whole view tree for a button labelled Send; if none is found, the
		// call on null throws.
		button((ViewGroup) dialog.getWindow().getDecorView(), "Send").performClick();
		// One frame lets the send finish before the stored request is read from the graph.
		h.frames(1);
		return graph(id);
	}

	private static Button button(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			// Searches each subtree twice, once to test it and once to return the match; the first
			// match in depth-first order wins.
			if (child instanceof ViewGroup && button((ViewGroup) child, text) != null) {
				return button((ViewGroup) child, text);
			}
		}
		return null;
	}

	/** The object at a graph path, or null. */
	private JSONObject graph(String path) {
		// The one-element array lets the anonymous callback hand back its result; the cell stays
		// null if the callback has not run within the frame.
		final JSONObject[] out = new JSONObject[1];
		Request.executeBatchAsync(new Request(Session.getActiveSession(), path, null, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						// An error response, such as the one for a deleted object, gives null; the
						// deletion checks wait for exactly that.
						out[0] = response.getError() == null ? response.getGraphObject().getInnerJSONObject() : null;
					}
				}));
		h.frames(1);
		return out[0];
	}

	private ListView list() {
		return (ListView) h.view(ViewIds.friends_list);
	}

	private View row(int position) {
		// Builds a fresh row view from the adapter on each call, so checks see the current data
		// rather than the row shown on screen.
		return list().getAdapter().getView(position, null, list());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
