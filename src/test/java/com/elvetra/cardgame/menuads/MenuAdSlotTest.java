/*
 * Tests MenuAdSlot both inside a running table and on its own. The first test waits for an ad to
 * slide into the left slot and clicks it. It then checks the started intent and the click count
 * stored in Preferences under "menu_ad." plus the ad id, and waits for a different ad view to
 * replace the first. The other tests call pickRandomAd many times with hand-built ads, and tick a
 * slot that has no ads on a bare FrameLayout.
 */
package com.elvetra.cardgame.menuads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The menu ads of raw/default_ads in the left slot while the table shows, the pick that skips an
 * ad clicked up to its limit, and a slot left with no ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuAdSlotTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	/**
	 * An ad counts as slid in only when the first animation Robolectric recorded on it is a
	 * TranslateAnimation; a view with no recorded animation fails.
	 */
	private static boolean slidIn(View ad) {
		List<Animation> animations = shadowOf(ad).getAnimations();
		return !animations.isEmpty() && animations.get(0) instanceof TranslateAnimation;
	}

	@Test
	public void leftSlotRotatesAndAClickFollowsItsLinkAndCounts() {
		TableHarness h = new TableHarness();
		h.startGame();
		ViewGroup slot = (ViewGroup) h.view(ViewIds.tools_left_menu_ad_holder);
		h.until("an ad in the slot", () -> slot.isShown() && slot.getChildCount() == 1);
		View ad = slot.getChildAt(0);
		assertTrue(slidIn(ad));

		String text = ((TextView) ad.findViewById(ViewIds.ad_text)).getText().toString();
		// The shown ad's text decides its id: text starting with "Rate" or "Share" maps to those
		// ads, and any other text maps to the market ad.
		String id = text.startsWith("Rate") ? "default_rate_image_text"
				: text.startsWith("Share") ? "default_share_image_text" : "default_market_text";
		ad.performClick();
		Intent started = shadowOf(h.activity).getNextStartedActivity();
		// The share ad starts a chooser; the other two start a market link, which is checked by
		// its data string.
		if (id.equals("default_share_image_text")) {
			assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		} else {
			assertEquals(id.equals("default_rate_image_text") ? "market://details?id=com.elvetra.crazyuno"
					: "market://details?id=com.elvetra.spades", started.getDataString());
		}
		// One click stores a count of 1 under that ad's key.
		assertEquals(1, Preferences.getInt("menu_ad." + id, 0));

		// Waits until the slot's single child is a view other than the clicked ad.
		h.until("the next ad", () -> slot.getChildCount() == 1 && slot.getChildAt(0) != ad);
		assertNotSame(ad, slot.getChildAt(0));
		assertTrue(slidIn(slot.getChildAt(0)));
	}

	private static MenuAd ad(String id, float rate, int maxClicks) {
		MenuAd ad = new MenuAd();
		ad.id = id;
		ad.rate = rate;
		ad.maxClicks = maxClicks;
		return ad;
	}

	/**
	 * Returns true if any of 200 draws returns this exact ad object; false means it never came up
	 * in those draws.
	 */
	private static boolean picks(MenuAdSlot slot, MenuAd ad) {
		boolean picked = false;
		for (int i = 0; i < 200; i++) {
			picked |= slot.pickRandomAd() == ad;
		}
		return picked;
	}

	@Test
	public void pickSkipsAnAdAtItsClickLimit() {
		MenuAdSlot slot = new MenuAdSlot();
		MenuAd share = ad("share", 1, -1);
		MenuAd rate = ad("rate", 3, 1);
		slot.addAd(share);
		slot.addAd(rate);
		assertTrue(picks(slot, rate));
		rate.recordClick();
		// After one click, the rate ad has reached its maxClicks of 1, and none of the 200 draws
		// returns it.
		assertFalse(picks(slot, rate));
		share.recordClick();
		share.recordClick();
		// The share ad, whose maxClicks is -1, is still drawn after two clicks.
		assertTrue(picks(slot, share));
	}

	@Test
	public void aSlotWithNoAdsShowsNone() {
		MenuAdSlot slot = new MenuAdSlot();
		ViewGroup holder = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
		slot.setup(holder, 20000, 2, true);
		// Advances the main looper by six seconds so that work posted during setup runs before
		// tick.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		slot.tick(null);
		// A slot with no ads added leaves its holder without any child view.
		assertEquals(0, holder.getChildCount());
	}
}
