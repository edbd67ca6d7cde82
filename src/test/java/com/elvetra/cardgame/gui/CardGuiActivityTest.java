/*
 * Drives the game screen's options menu through Robolectric's shadow activity, reading each intent
 * it starts, then builds the about screen from the last one and compares its page with three
 * strings joined.
 */
package com.elvetra.cardgame.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvetra.cardgame.AboutActivity;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The options menu: rate and share start their intents, about opens the credits. Without OpenGL
 * ES 2.0 the game screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CardGuiActivityTest {

	@After
	public void leave() {
		// Runs after each test, including the one that never makes a harness.
		TableHarness.leaveLast();
	}

	@Test
	public void optionsMenuRatesSharesAndShowsTheCredits() {
		TableHarness h = new TableHarness();
		ShadowActivity activity = shadowOf(h.activity);

		assertTrue(activity.clickMenuItem(ViewIds.option_rate_me));
		Intent rate = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.elvetra.crazyuno", rate.getDataString());

		assertTrue(activity.clickMenuItem(ViewIds.option_share));
		// Share starts a chooser; the send intent itself travels in the chooser's EXTRA_INTENT
		// extra.
		Intent share = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Crazy Uno", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.elvetra.crazyuno",
				share.getStringExtra(Intent.EXTRA_TEXT));

		assertTrue(activity.clickMenuItem(ViewIds.option_about));
		// The about screen is built from the intent the menu started, as the system would launch
		// it.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, activity.getNextStartedActivity())
				.setup().get();
		// The page must be exactly the publisher, cards and additional strings in that order, with
		// nothing between them.
		String html = shadowOf((WebView) about.findViewById(ViewIds.web_view)).getLastLoadDataWithBaseURL().data;
		assertEquals(about.getString(StringIds.about_publisher)
				+ about.getString(StringIds.about_cards)
				+ about.getString(StringIds.about_additional), html);
	}

	@Test
	public void closesOnADeviceWithoutOpenGlEs2() {
		// Only created, without the harness, and already finishing by the end of create.
		assertTrue(Robolectric.buildActivity(com.elvetra.crazyuno.gui.GuiActivity.class).create().get().isFinishing());
	}
}
