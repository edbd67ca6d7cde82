package com.elvetra.cardgame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.config.ServerInfo;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * The ads as the game screen runs them: the components in AdManager's order, one shown at a time,
 * rotated each minute and released with the activity; a failed load backs off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdControllerTest {

	private final ServerInfo info = CardApp.getInstance().serverInfo;
	private TableHarness h;

	@After
	public void close() {
		if (h != null) {
			h.finish();
		}
	}

	@Test
	public void bannerThenRateBannerInOrderAndReleased() throws Exception {
		// With both frequencies at 1, both banners are attached, as the two ImageViews below show.
		info.bannerFrequency = 1;
		info.rateAppFrequency = 1;
		// A file URI, so the banner image loads without any network.
		info.bannerImage = new File("src/main/res/drawable/rate_banner_img.png").toURI().toString();
		info.bannerLink = "http://example.com/cards";
		final LinearLayout ads = startAds();
		assertTrue(ads.getChildAt(0) instanceof ImageView);
		assertTrue(ads.getChildAt(1) instanceof ImageView);
		assertTrue(ads.getChildAt(2) instanceof AdLayout);
		assertTrue(ads.getChildAt(3) instanceof AdView);
		assertShown(ads, 0);
		// The image arrives after attaching, so the test waits for it before clicking.
		h.until("the banner image", () -> ((ImageView) ads.getChildAt(0)).getDrawable() != null);
		ads.getChildAt(0).performClick();
		Intent link = shadowOf(h.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/cards", link.getDataString());

		// With the server banner no longer due, the next rotation moves on to the rate banner at
		// index 1.
		info.bannerFrequency = 0;
		rotate(ads, 1);
		ads.getChildAt(1).performClick();
		assertEquals(1, Preferences.getRateClicks());
		assertEquals("market://details?id=com.elvetra.crazyuno", shadowOf(h.activity).getNextStartedActivity().getDataString());

		// Cleared so @After does not finish the activity twice; finishing alone must detach every
		// ad view.
		h.finish();
		h = null;
		assertEquals(0, ads.getChildCount());
	}

	@Test
	public void aFailedLoadBacksOff() {
		info.rateAppFrequency = 0;
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = network.getActiveNetworkInfo();
		// No active network makes the AdMob load fail.
		shadowOf(network).setActiveNetworkInfo(null);
		final LinearLayout ads = startAds();
		// no server banner: the rate banner, Amazon's ad and AdMob's
		final View adMob = ads.getChildAt(2);
		// the failure asks for the next rotation at once, where AdMob is not due
		h.until("the failed AdMob ad hidden", () -> adMob.getVisibility() == View.GONE);
		// Sixty frames later nothing is shown, not even the failed AdMob ad.
		h.frames(60);
		assertShown(ads, -1);

		// The saved network info is restored so the next AdMob load can succeed.
		shadowOf(network).setActiveNetworkInfo(connected);
		// With the network back, the next minute's rotation shows AdMob at index 2.
		rotate(ads, 2);
	}

	/** Starts the game screen with its ads' startup wait begun afresh, until the ads are attached. */
	private LinearLayout startAds() {
		h = new TableHarness();
		// Back after more than 20 s away, the ads wait their 5 s again.
		h.controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		h.controller.resume();
		final LinearLayout ads = (LinearLayout) h.view(ViewIds.adContainer);
		// The AdView is attached last, so its presence means every component is in.
		h.until("the ads", () -> ads.getChildCount() > 0 && ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);
		return ads;
	}

	/** A minute later the next ad is picked: the one at this index. */
	private void rotate(final LinearLayout ads, final int index) {
		// 61 s rather than 60, so the one-minute rotation is past and not level with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		h.until("component " + index + " shown", () -> ads.getChildAt(index).getVisibility() == View.VISIBLE);
		assertShown(ads, index);
	}

	/** Only the component at this index (-1: none) is visible. */
	private static void assertShown(LinearLayout ads, int index) {
		for (int i = 0; i < ads.getChildCount(); i++) {
			assertEquals("component " + i, i == index ? View.VISIBLE : View.GONE, ads.getChildAt(i).getVisibility());
		}
	}
}
