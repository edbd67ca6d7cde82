/*
 * Runs the game screen through pause, stop, restart and resume and reads the analytics calls back
 * from the log, then checks ACRA's live config against the annotation on the app class before and
 * after server info is parsed.
 */
package com.elvetra.cardgame.gui;

import static org.junit.Assert.assertEquals;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.crazyuno.CrazyUnoApp;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.annotation.ReportsCrashes;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics follow the game screen's starts and stops; crash reports go where the app's annotation
 * says until the server info names another place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AnalyticsAndCrashReportsTest {

	@Test
	public void theTrackerSeesTheGameScreenStartAndStop() {
		TableHarness h = new TableHarness();
		// Stopping and restarting the same activity gives a second start and stop pair; the last
		// stop comes from finish.
		h.controller.pause().stop();
		h.controller.restart().resume();
		h.finish();
		List<String> tracked = new ArrayList<String>();
		// The tracker's calls are read back, in order, from the log under the EasyTracker tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			tracked.add(item.msg);
		}
		assertEquals("[activityStart GuiActivity, activityStop GuiActivity, activityStart GuiActivity, activityStop GuiActivity]",
				tracked.toString());
	}

	@Test
	public void crashReportsGoToTheAnnotatedServerThenToTheOneTheServerInfoNames() throws Exception {
		ReportsCrashes annotation = CrazyUnoApp.class.getAnnotation(ReportsCrashes.class);
		ACRAConfiguration config = ACRA.getConfig();
		assertEquals(annotation.formUri(), config.formUri());
		assertEquals(annotation.formUriBasicAuthLogin(), config.formUriBasicAuthLogin());

		// Parsing the crash fields rewrites the live config at once; the other keys complete the
		// server info.
		CardApp.getInstance().serverInfo.parse(new JSONObject()
				.put("mpServer", "127.0.0.1").put("mpServerPort", 5454)
				.put("crashSrvUrl", "http://127.0.0.1:82/reports").put("crashSrvUser", "uno")
				.put("crashSrvPassword", "secret").put("bannerFrequency", "0").put("bannerImg", "")
				.put("bannerLink", "").put("rateAppFrequency", "0.2"));
		assertEquals("http://127.0.0.1:82/reports", config.formUri());
		assertEquals("uno", config.formUriBasicAuthLogin());
		assertEquals("secret", config.formUriBasicAuthPassword());
		// ACRA's config is process-wide state, so the annotation's values are put back for the
		// tests after this one.
		config.setFormUri(annotation.formUri());
		config.setFormUriBasicAuthLogin(annotation.formUriBasicAuthLogin());
		config.setFormUriBasicAuthPassword(annotation.formUriBasicAuthPassword());
	}
}
