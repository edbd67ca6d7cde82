package com.elvetra.cardgame.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.panels.PanelType;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.ai.CrazyUnoGame;
import com.elvetra.crazyuno.gui.GuiActivity;
import com.elvetra.crazyuno.gui.UnoTable;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.model.GamePhase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the real app under Robolectric as a device would: the launcher activity, the renderer's
 * GL callbacks each frame, touches on the table and clicks on views. The local server's room is
 * reached for setting up a deal.
 */
public class TableHarness {

	public final ActivityController<GuiActivity> controller;
	public final GuiActivity activity;
	public final UnoTable table;
	/**
	 * The harness built last, so leaveLast can finish it from outside the test.
	 */
	private static TableHarness last;

	public TableHarness() {
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// OpenGL ES 2.0, with the major version in the high 16 bits and the minor in the low.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		// Set before the activity is built, so leaveLast can still finish a harness whose setup or
		// seating wait throws.
		last = this;
		controller = Robolectric.buildActivity(GuiActivity.class).setup();
		activity = controller.get();
		table = CrazyUnoApp.getBoardView();
		// Called by hand as the GL thread does on a device, at 800 by 480, the size the tests'
		// qualifiers give the screen.
		activity.renderer.onSurfaceCreated(null, null);
		activity.renderer.onSurfaceChanged(null, 800, 480);
		// At start the local player joins its room and sits at seat 0; the camera turns to the seat.
		until("the local player seated", new Condition() {
			public boolean holds() {
				return table.localSeat == 0 && !table.renderState.animations.hasAnimationFor(table.renderState.camera);
			}
		});
		frames(10);
	}

	/** Leaves the screen as the user does, which stops the local server's room tick. */
	public void finish() {
		// finish may run twice, from a test's @After and from leaveLast, and the activity must be
		// destroyed only once.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Leaves the screen the test made: its refresh loop and local server would otherwise run on into
	 * the next test and reach that test's app through the app's statics.
	 */
	public static void leaveLast() {
		if (last != null) {
			last.finish();
			last = null;
		}
	}

	/** Frames of 33 ms; the app's worker threads get real time between them. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			activity.renderer.onDrawFrame(null);
			// Main-looper tasks due within the next 33 ms run here, about 30 frames a second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			try {
				// Real time, not looper time: the worker threads run only while this thread
				// sleeps.
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs frames until the condition holds; fails after 60 s of game time. */
	public void until(String what, Condition condition) {
		// 1800 frames of 33 ms is 59.4 s.
		for (int i = 0; i < 1800 && !condition.holds(); i++) {
			frames(1);
		}
		// Checked once more, since the condition may first hold after the last frame.
		if (!condition.holds()) {
			throw new AssertionError("never: " + what);
		}
	}

	public interface Condition {
		boolean holds();
	}

	public View view(int id) {
		return activity.findViewById(id);
	}

	/** The game panel's seat buttons lie two to a row. */
	public Button seatButton(int index) {
		int[] rows = {ViewIds.players_raw_0, ViewIds.players_raw_1, ViewIds.players_raw_2, ViewIds.players_raw_3};
		// Index 5 is the second button of players_raw_2; indexes run 0 to 7.
		return (Button) ((ViewGroup) view(rows[index / 2])).getChildAt(index % 2);
	}

	/** Clicks the view once it shows; the screen's refresh shows views a moment after a change. */
	public void click(final int id) {
		until(activity.getResources().getResourceEntryName(id) + " shown", new Condition() {
			public boolean holds() {
				return view(id).isShown();
			}
		});
		view(id).performClick();
		frames(3);
	}

	/** Window coordinates of the centre of a card, y growing downward as touches have it. */
	public float[] position(Card card) {
		// The card's vertices as x, y, z triples; their mean is the centre.
		float[] out = new float[Card.vertices.length];
		card.transform(table.renderState.matrices, table.renderState.viewport, out);
		float x = 0, y = 0;
		for (int i = 0; i < out.length; i += 3) {
			x += out[i];
			y += out[i + 1];
		}
		int n = out.length / 3;
		// GL puts y upward from the bottom of the viewport, touches downward from the top: with a
		// height of 480, a GL y of 100 is a touch y of 380.
		return new float[] {x / n, table.renderState.viewport[3] - y / n};
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view(ViewIds.gl_view).dispatchTouchEvent(event);
		frames(1);
	}

	/** Presses the card, moves it up by dy pixels in steps, and lets it go. */
	public void drag(Card card, float dy) {
		float[] p = position(card);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		for (int i = 1; i <= 10; i++) {
			// Up the screen in ten steps; for dy 250 each step is 25 px.
			touch(MotionEvent.ACTION_MOVE, p[0], p[1] - dy * i / 10);
		}
		touch(MotionEvent.ACTION_UP, p[0], p[1] - dy);
	}

	/** Opens the menu if it is hidden and steps right through the panels until the given one shows. */
	public void open(PanelType type) {
		if (!view(ViewIds.cockpit).isShown()) {
			click(ViewIds.settings_btn);
			frames(12);
		}
		View panel = CardApp.getPanelManager().getPanel(type).getView();
		// At most one click per panel type, so a panel that never shows ends the loop instead of
		// cycling for ever.
		for (int i = 0; i < PanelType.values().length && !panel.isShown(); i++) {
			click(ViewIds.nav_btn_right);
			frames(12);
		}
	}

	public Card handCard(String label) {
		for (Card card : table.getGroup(table.localSeat).getCards()) {
			if (label.equals(card.cardName)) {
				return card;
			}
		}
		throw new AssertionError("not in hand: " + label);
	}

	/** The local server's room of the single-player game. */
	public GameRoom room() {
		return ((GameServer) CardApp.getInstance().localServer).findRoom("0");
	}

	public CrazyUnoGame game() {
		return (CrazyUnoGame) room().getController();
	}

	/** Plays from the menu until the first card lies and it is seat 0's turn. */
	public void startGame() {
		until("the play button", new Condition() {
			public boolean holds() {
				return view(ViewIds.play_button).isShown();
			}
		});
		click(ViewIds.play_button);
		until("the first card and seat 0 on turn", new Condition() {
			public boolean holds() {
				return table.getState().phase == GamePhase.WAIT_FOR_MOVE && table.getState().currentSeat == 0
						&& table.getDiscardPile().size() == 1;
			}
		});
	}

	/**
	 * Sets the local seat's hand and the top card on the server, in its turn, then has the app load
	 * the table again as it does after a restart.
	 */
	public void deal(String top, String... hand) {
		GameRoom room = room();
		// The model is rebuilt under the room's lock, so nothing else synchronized on the room
		// sees it half dealt.
		synchronized (room) {
			GameModel model = game().getModel();
			Tile topCard = model.bag.findByLabel(top);
			// Every hand and the discard pile go back to the draw pile first, so each card asked
			// for below is found there.
			for (int i = 0; i < model.getState().playerCount; i++) {
				model.drawPile.cards.addAll(model.seats[i].hand.cards);
				model.seats[i].hand.clear();
			}
			model.drawPile.cards.addAll(model.discardPile.cards);
			model.discardPile.clear();
			model.drawPile.removeCard(topCard);
			model.discardPile.cards.add(topCard);
			model.getState().topCard = topCard;
			// The colour to match is the top card's letter.
			model.getState().currentColor = topCard.letter;
			for (String label : hand) {
				Tile card = model.bag.findByLabel(label);
				model.drawPile.removeCard(card);
				model.seats[0].hand.cards.add(card);
			}
			// The other seats take seven cards each from the front of the draw pile, which must
			// hold at least seven for each of them.
			for (int i = 1; i < model.getState().playerCount; i++) {
				for (int k = 0; k < 7; k++) {
					model.seats[i].hand.cards.add(model.drawPile.cards.remove(0));
				}
			}
			model.getState().currentPlayer = 0;
			model.getState().phase = GamePhase.WAIT_FOR_MOVE;
		}
		CardApp.sendMove(MoveFactory.status(""));
		until("the dealt hand on the table", new Condition() {
			public boolean holds() {
				return table.getGroup(0).size() == hand.length && table.getDiscardPile().size() == 1
						&& top.equals(table.getDiscardPile().getCard(0).cardName);
			}
		});
		// After a load the app sits the local player again, half a second later.
		frames(60);
		settle();
	}

	/** Whether a message with this text is on screen. */
	public boolean shownText(String text) {
		ViewGroup holder = (ViewGroup) view(ViewIds.messages_holder);
		for (int i = 0; i < holder.getChildCount(); i++) {
			// contentEquals, since getText gives a CharSequence that need not be a String.
			if (text.contentEquals(((TextView) holder.getChildAt(i)).getText())) {
				return true;
			}
		}
		return false;
	}

	/** Runs frames until the table takes input again (animations block it while they run). */
	public void settle() {
		// The fixed frames come first: a check made at once could pass before the last step's
		// animations block input.
		frames(20);
		until("the table free for input", new Condition() {
			public boolean holds() {
				return !CrazyUnoApp.getInputState().isBlocked();
			}
		});
	}
}
