/*
 * Checks the table's touch handling with a TableHarness that JUnit builds anew for each test and
 * finishes afterwards. The checks cover hit testing against each hand card's projected centre, the
 * drag distance needed to play a card, and drops refused while the input blocker is on. It also
 * checks that two-finger events change the camera's radius and pitch. Touches go through the GL
 * view's dispatchTouchEvent, and one frame is run after each event.
 */
package com.elvetra.crazyuno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.util.HitTester;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.server.TableHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The table's touch rules: what a touch hits, how far a card must travel to be played, the input
 * blocker, and the two-finger camera gestures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableInputTest {

	private final TableHarness screen = new TableHarness();
	private final UnoTable table = screen.table;

	@After
	public void leave() {
		screen.finish();
	}

	@Test
	public void aTouchHitsTheCardUnderIt() {
		screen.startGame();
		screen.deal("0R5", "0G3", "0R9", "0B7");
		CardGroup[] hand = {table.getCurrentGroup()};
		for (Card card : table.getCurrentGroup().getCards()) {
			float[] p = screen.position(card);
			// position() gives y growing downward, as touches have it. hitTest takes y growing
			// upward, so the value is flipped back against the viewport height.
			assertSame(card, HitTester.hitTest(table, new float[] {p[0], table.renderState.viewport[3] - p[1], 0}, hand));
		}
		// A point near the bottom-left corner of the viewport hits no card in the hand.
		assertNull(HitTester.hitTest(table, new float[] {2, 2, 0}, hand));
	}

	@Test
	public void aCardLetGoShortOfTheThresholdStaysInTheHand() {
		screen.startGame();
		screen.deal("0R5", "0G3", "0R9");
		Card card = screen.handCard("0R9");
		// Twenty pixels is short of the play distance. After two seconds of frames, the card is
		// still in the hand and the server pile still holds only the top card.
		screen.drag(card, 20);
		screen.frames(60);
		assertTrue(table.getCurrentGroup().getCards().contains(card));
		assertEquals(0, table.getState().currentSeat);
		assertEquals(1, screen.game().getModel().discardPile.size());
	}

	@Test
	public void blockedInputPlaysNothingUntilTheBlockEnds() {
		screen.startGame();
		screen.deal("0R5", "0G3", "0R9");
		long until = SystemClock.uptimeMillis() + 3000;
		// Posts a block lasting three seconds from now. The first drag below falls inside it and
		// plays nothing.
		CardApp.postLocal(LocalMessageFactory.blockUserInput(until, until).serialize(), 0);
		screen.until("the block", new TableHarness.Condition() {
			public boolean holds() {
				return blocker().isBlocked();
			}
		});
		screen.drag(screen.handCard("0R9"), 250);
		screen.frames(30);
		assertEquals(1, screen.game().getModel().discardPile.size());
		// Once the block has ended, the same drag plays the card.
		screen.settle();
		screen.drag(screen.handCard("0R9"), 250);
		screen.until("the card played", new TableHarness.Condition() {
			public boolean holds() {
				return screen.game().getModel().discardPile.size() > 1;
			}
		});
	}

	@Test
	public void twoFingersZoomAndTilt() {
		float distance = table.renderState.camera.radius;
		float tilt = table.renderState.camera.basePitch;
		// The fingers start 200 pixels apart and move to 400 apart, which must shrink the camera's
		// radius.
		pinch(MotionEvent.ACTION_POINTER_DOWN, 300, 500, 240, 240);
		pinch(MotionEvent.ACTION_MOVE, 200, 600, 240, 240);
		assertTrue(table.renderState.camera.radius < distance);
		// Both fingers move up by 100 pixels together, which must change the pitch.
		pinch(MotionEvent.ACTION_MOVE, 200, 600, 140, 140);
		assertNotEquals(tilt, table.renderState.camera.basePitch, 0.001f);
	}

	private static com.elvetra.crazyuno.touch.TableInputBlocker blocker() {
		return com.elvetra.crazyuno.CrazyUnoApp.getInputState();
	}

	/**
	 * Builds a two-pointer event with pointer ids 0 and 1 at the given coordinates. The same down
	 * time and event time are used because each event is dispatched on its own.
	 */
	private void pinch(int action, float x1, float x2, float y1, float y2) {
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		ids[1].id = 1;
		at[0].x = x1;
		at[0].y = y1;
		at[1].x = x2;
		at[1].y = y2;
		long now = SystemClock.uptimeMillis();
		screen.view(ViewIds.gl_view).dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		screen.frames(1);
	}
}
