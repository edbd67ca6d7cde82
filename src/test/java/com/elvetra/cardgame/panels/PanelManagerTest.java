/*
 * Walks the home panel's buttons, the left and right navigation and the header's Play button.
 * After each step it checks which panel PanelManager reports as current and that only that panel's
 * view is shown. Slides are counted from the animations Robolectric recorded on each panel's view.
 * Each test builds its own harness as a field, and engine is the manager CardApp exposes for it.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.elvetra.cardgame.AboutActivity;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The cockpit as a user moves through it: the home panel's buttons, the navigation buttons and the
 * header's Play / Resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PanelManagerTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	private final TableHarness h = new TableHarness();
	/**
	 * Initialized after h, so the app the harness starts exists by the time the manager is read.
	 */
	private final PanelManager engine = CardApp.getPanelManager();

	/** The given panel is the current one and the only one on screen. */
	private void assertShown(PanelType type) {
		assertEquals(type, engine.currentPanel);
		// Every registered panel is checked, not just the visible ones, and each panel's name is
		// the assertion message, so a failure names the panel that was wrong.
		for (PanelType each : engine.panels.keySet()) {
			assertEquals(each.name(), each == type, engine.getPanel(each).getView().isShown());
		}
	}

	/**
	 * Counts only TranslateAnimations among those recorded on the panel's view; callers compare
	 * the count before and after a click.
	 */
	private int slides(PanelType type) {
		int count = 0;
		for (Animation animation : shadowOf(engine.getPanel(type).getView()).getAnimations()) {
			count += animation instanceof TranslateAnimation ? 1 : 0;
		}
		return count;
	}

	@Test
	public void homeButtonsOpenTheirPanelsAndTheAboutScreen() {
		assertShown(PanelType.HOME);
		int[] buttons = {ViewIds.menu_btn_game, ViewIds.menu_btn_multiplayer, ViewIds.menu_btn_settings,
				ViewIds.menu_btn_facebook};
		PanelType[] panels = {PanelType.GAME_PANEL, PanelType.MULTIPLAYER, PanelType.SETTINGS, PanelType.FACEBOOK};
		for (int i = 0; i < buttons.length; i++) {
			h.click(buttons[i]);
			// After each click the test runs 12 frames before checking which panel is shown.
			h.frames(12);
			assertShown(panels[i]);
			h.click(ViewIds.nav_btn_home);
			h.frames(12);
			assertShown(PanelType.HOME);
		}
		// About is a separate activity rather than a panel, so the test checks the started
		// intent's class.
		h.click(ViewIds.menu_btn_about);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(h.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leftAndRightCycleTheVisiblePanelsInMenuOrderWithASlide() {
		PanelType[] order = PanelType.visiblePanels();
		int home = Arrays.asList(order).indexOf(PanelType.HOME);
		for (int step = 1; step <= order.length; step++) {
			PanelType from = engine.currentPanel;
			// Step i to the right lands on order[(home + i) % length]. For example, with 4 visible
			// panels and HOME at index 1, the steps reach indices 2, 3, 0 and finally 1, back at
			// HOME.
			PanelType to = order[(home + step) % order.length];
			int slides = slides(from) + slides(to);
			h.click(ViewIds.nav_btn_right);
			// The one slides out and the other in.
			assertEquals(slides + 2, slides(from) + slides(to));
			h.frames(12);
			assertShown(to);
		}
		for (int step = 1; step <= order.length; step++) {
			h.click(ViewIds.nav_btn_left);
			h.frames(12);
			// Adding length before the modulo keeps the index from going negative: home 1, step 2,
			// length 4 gives (1 - 2 + 4) % 4 = 3.
			assertShown(order[(home - step + order.length) % order.length]);
		}
	}

	@Test
	public void playStartsTheGameAndResumeGoesBackToTheTable() {
		Button play = (Button) h.view(ViewIds.play_button);
		assertEquals("Play", play.getText().toString());
		h.startGame();
		assertFalse(h.view(ViewIds.cockpit).isShown());

		h.until("the menu button", () -> h.view(ViewIds.settings_btn).isShown());
		h.click(ViewIds.settings_btn);
		// Back in the cockpit during a game, the header's button must read Resume.
		h.until("Resume on the header", () -> play.isShown() && "Resume".equals(play.getText().toString()));
		h.click(ViewIds.play_button);
		assertFalse(h.view(ViewIds.cockpit).isShown());
		// Resume goes back to the table without a new game, so the state is still started.
		assertTrue(h.table.getState().started);
	}
}
