/*
 * Drives the settings panel and checks each setting where it ends up. The player name goes to
 * Preferences and to the game panel's own seat, and the background goes to the renderer's current
 * texture and to Preferences. The skill slider sets its own label and the computer players' speed.
 * Saved values are awaited with until rather than asserted right after the change.
 */
package com.elvetra.cardgame.panels;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.RenderContext;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The settings panel: the player name, the table's background and the computer's skill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsPanelTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	private final TableHarness h = new TableHarness();

	@Test
	public void typedNameIsSavedAndAnEmptyOneGetsAGeneratedName() {
		h.click(ViewIds.menu_btn_settings);
		EditText name = (EditText) h.view(ViewIds.username_text);
		name.setText("Ann");
		h.until("the name saved", () -> "Ann".equals(Preferences.getPlayerName()));
		// The game panel's own seat button follows the new name.
		h.open(PanelType.GAME_PANEL);
		h.until("the own seat renamed", () -> "Ann".equals(h.seatButton(0).getText().toString()));
		h.open(PanelType.SETTINGS);
		name.setText("");
		// An empty name is replaced by Player-1 and four more digits, for example Player-12345.
		h.until("a generated name", () -> Preferences.getPlayerName().matches("Player-1\\d{4}"));
	}

	/** The surface the table draws, which the renderer loads on its next frame. */
	private String surface() throws Exception {
		// A private field read through reflection: it is the texture the renderer will load next,
		// not what has been drawn.
		Field texture = RenderContext.class.getDeclaredField("currentTexture");
		texture.setAccessible(true);
		return (String) texture.get(h.table.renderState);
	}

	@Test
	public void backgroundSwatchChangesTheTableAndIsKept() throws Exception {
		h.click(ViewIds.menu_btn_settings);
		// The swatch changes the render state at once, but the saved preference is awaited.
		h.click(ViewIds.bg_img_red);
		assertEquals("surface_red", surface());
		h.until("the background saved", () -> "surface_red".equals(Preferences.getSurface()));
		h.click(ViewIds.bg_img_blue);
		assertEquals("surface_blue", surface());
		h.until("the background saved", () -> "surface_blue".equals(Preferences.getSurface()));
		// A new GL surface, as after a restart, starts with the kept background.
		h.table.renderState.setTexture("surface_green", false);
		h.activity.renderer.onSurfaceCreated(null, null);
		assertEquals("surface_blue", surface());
	}

	@Test
	public void skillSliderSetsTheComputerPlayersAndLabelsItsBounds() {
		h.click(ViewIds.menu_btn_settings);
		SeekBar slider = (SeekBar) h.view(ViewIds.skill_slider);
		TextView label = (TextView) h.view(ViewIds.skill_txt);
		// The boundaries are tested in pairs: 40 is still Easy and 41 is Medium; 70 is still
		// Medium and 71 is Hard. Each assertion's message is the percent.
		int[] progress = {0, 40, 41, 70, 71, 100};
		String[] labels = {"Easy", "Easy", "Medium", "Medium", "Hard", "Hard"};
		for (int i = 0; i < progress.length; i++) {
			slider.setProgress(progress[i]);
			assertEquals(progress[i] + "%", labels[i], label.getText().toString());
		}
		slider.setProgress(90);
		// Progress 90 on the slider must set the room's speed to 0.9.
		h.until("the computer players at 0.9", () -> h.room().speed == 0.9f);
	}
}
