/*
 * Checks the static helpers of FacebookUtils against hand-built GraphObject and GraphUser
 * instances and the shared Preferences and FacebookModel. isRecentRequest judges a request by its
 * created_time text. syncPlayerName copies the logged-in user's first name into the stored player
 * name. showProfilePicture gives a ProfilePictureView either a drawable or a profile id for a
 * ClientUser. The helpers request and user answer only the properties these calls read.
 */
package com.elvetra.cardgame.gui.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.support.Preferences;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Facebook rules: how old an invite may be, when the player's name becomes the Facebook first
 * name, and which picture a player gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FacebookUtilsTest {

	@Test
	public void anInviteIsRecentForOneMinute() {
		// Thirty seconds old counts as recent and 61 does not; a text that is not a date and a
		// missing created_time both count as not recent.
		assertTrue(FacebookUtils.isRecentRequest(created(30, "UTC")));
		assertFalse(FacebookUtils.isRecentRequest(created(61, "UTC")));
		assertFalse(FacebookUtils.isRecentRequest(request("yesterday")));
		assertFalse(FacebookUtils.isRecentRequest(request(null)));
		// written in a zone where it is now past noon: 12:xx is not read as just after midnight
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks the zone whose local hour is 12 right now: at 15:xx UTC the offset is -3, giving
		// "GMT-3", where the time is written as 12:xx.
		int offset = 12 - utcHour;
		// The sign is chosen apart from the magnitude, so a negative offset gives "GMT-3" and not
		// "GMT+-3".
		assertTrue(FacebookUtils.isRecentRequest(created(5, "GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset))));
	}

	@Test
	public void onlyADefaultNameBecomesTheFirstName() {
		FacebookModel model = CardApp.getInstance().facebookModel;
		model.user = user("Ann");
		Preferences.setPlayerName("Player-12345");
		// The stored name has the default form, so the user's first name replaces it.
		FacebookUtils.syncPlayerName();
		assertEquals("Ann", Preferences.getPlayerName());
		model.user = user("Bob");
		// A name already taken from Facebook is not replaced by a different user's first name.
		FacebookUtils.syncPlayerName();
		assertEquals("Ann", Preferences.getPlayerName());
		Preferences.setPlayerName("Player-123");
		FacebookUtils.syncPlayerName();
		// "Player-123" is kept, so not every name that starts with "Player-" is replaced.
		assertEquals("Player-123", Preferences.getPlayerName());
		Preferences.setPlayerName("Player-12345");
		model.user = user("");
		FacebookUtils.syncPlayerName();
		// An empty first name leaves a default name as it was.
		assertEquals("Player-12345", Preferences.getPlayerName());
	}

	@Test
	public void playersGetTheDefaultImageTheComputerIconOrTheirProfile() {
		ProfilePictureView view = new ProfilePictureView(CardApp.getInstance());
		FacebookUtils.showProfilePicture(view, null);
		// With no user at all, the view shows the default image as its foreground drawable.
		assertEquals(DrawableIds.facebook_default_image, shadowOf(view.getForeground()).getCreatedFromResId());
		ClientUser computer = new ClientUser();
		computer.computer = true;
		computer.avatar = "200";
		// A computer player gets the computer icon even though it has an avatar set.
		FacebookUtils.showProfilePicture(view, computer);
		assertEquals(DrawableIds.computer_icon, shadowOf(view.getForeground()).getCreatedFromResId());
		ClientUser player = new ClientUser();
		FacebookUtils.showProfilePicture(view, player);
		assertEquals(DrawableIds.facebook_default_image, shadowOf(view.getForeground()).getCreatedFromResId());
		player.avatar = "200";
		FacebookUtils.showProfilePicture(view, player);
		// A human player with an avatar gets no foreground, and the avatar becomes the view's
		// profile id.
		assertNull(view.getForeground());
		assertEquals("200", view.getProfileId());
	}

	private static GraphObject created(int secondsAgo, String zone) {
		// The Z pattern writes the offset as digits such as +0000, and isRecentRequest must read
		// this form.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone(zone));
		// The 1000L factor keeps the product in long arithmetic.
		return request(format.format(new Date(System.currentTimeMillis() - secondsAgo * 1000L)));
	}

	/**
	 * Builds a request whose only property is created_time; any other name reads as null, and a
	 * null createdTime models a request without that field.
	 */
	private static GraphObject request(final String createdTime) {
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return null;
			}

			public Object getProperty(String name) {
				return "created_time".equals(name) ? createdTime : null;
			}
		};
	}

	/**
	 * Builds a user whose id is always "100" and whose property lookups all return null; only the
	 * first name varies.
	 */
	private static GraphUser user(final String firstName) {
		return new GraphUser() {
			public JSONObject getInnerJSONObject() {
				return null;
			}

			public Object getProperty(String name) {
				return null;
			}

			public String getId() {
				return "100";
			}

			public String getFirstName() {
				return firstName;
			}
		};
	}
}
