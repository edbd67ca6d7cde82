/*
 * Drives the ad components directly, outside the rotation: the AdMob back-off is checked against a
 * hand-moved clock, and Amazon's ad and the AdMob unit id against each ad policy, where the second
 * build is chosen only through the mcc999 resource qualifier.
 */
package com.elvetra.cardgame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.common.Time;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the ad rotation rests on: the back-off after failed loads, Amazon's ad by the ad
 * provider policy and the AdMob ad unit by store build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdRulesTest {

	/**
	 * Fake time in milliseconds, moved by hand so each back-off edge can be hit to the
	 * millisecond.
	 */
	private long now = 1000000;
	/**
	 * Counts calls to the AdMob component's refresh callback.
	 */
	private int refreshes;

	@Test
	public void eachFailedLoadAddsAMinuteToTheWait() {
		// Every shouldShow below reads the time through this clock, so now alone decides it.
		Time.setClock(new Clock() {
			public long now() {
				return now;
			}
		});
		AdMobComponent adMob = new AdMobComponent(new RefreshCallback() {
			public void onRefresh() {
				refreshes++;
			}
		});
		assertTrue(adMob.shouldShow());
		adMob.recordShown();
		assertEquals(1, refreshes);
		// The first wait is more than 60000 ms: at exactly 60000 later the ad is not due, one
		// millisecond more makes it due.
		now += 60000;
		assertFalse(adMob.shouldShow());
		now += 1;
		assertTrue(adMob.shouldShow());
		// After a second recordShown the wait grows to two minutes: at 60001 ms later it is not
		// due, at 120001 ms later it is.
		adMob.recordShown();
		now += 60001;
		assertFalse(adMob.shouldShow());
		now += 60000;
		assertTrue(adMob.shouldShow());
	}

	@Test
	public void onGooglePlayAmazonsAdOnlyWhenForced() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AmazonAdComponent amazon = new AmazonAdComponent(null);
		amazon.attach(activity, new LinearLayout(activity));
		// With default resources the AdMob view gets the plain unit id.
		assertEquals(CardApp.getInstance().getString(StringIds.admob_id), adMobUnit(activity));
		assertAmazonShown(amazon, "marketBased", false);
		assertAmazonShown(amazon, "forceAmazon", true);
		assertAmazonShown(amazon, "admob", false);
	}

	@Test
	@Config(qualifiers = "mcc999-w800dp-h480dp-land")
	public void onTheAmazonBuildAmazonsAdByMarket() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AmazonAdComponent amazon = new AmazonAdComponent(null);
		amazon.attach(activity, new LinearLayout(activity));
		assertEquals(CardApp.getInstance().getString(StringIds.admob_id_amazon), adMobUnit(activity));
		// Here the market-based policy shows Amazon's ad, unlike on the default build.
		assertAmazonShown(amazon, "marketBased", true);
		assertAmazonShown(amazon, "admob", false);
	}

	/**
	 * Attaches a fresh AdMob component to an empty container and reads the unit id from the AdView
	 * it puts there as the first child.
	 */
	private static String adMobUnit(Activity activity) {
		LinearLayout container = new LinearLayout(activity);
		new AdMobComponent(null).attach(activity, container);
		return ((AdView) container.getChildAt(0)).getAdUnitId();
	}

	/**
	 * Sets the policy on the app's server info before asking; the policy name labels a failing
	 * assertion.
	 */
	private static void assertAmazonShown(AmazonAdComponent amazon, String policy, boolean shown) {
		CardApp.getInstance().serverInfo.adsPolicy = policy;
		assertEquals(policy, shown, amazon.shouldShow());
	}
}
