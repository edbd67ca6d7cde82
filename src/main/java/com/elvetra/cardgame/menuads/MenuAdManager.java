/*
 * Builds and runs the left-menu ad rotation. The constructor parses a bundled raw JSON resource
 * into a MenuAdSlot. start attaches the slot to the left menu holder. refresh drives the slot's
 * timers, and stop removes the shown ad at once. parseAds can be called again with other JSON, and
 * an ad with an id already present replaces the earlier one.
 */
package com.elvetra.cardgame.menuads;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.RawIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.util.ResourceText;
import com.elvetra.cardgame.support.CardGameUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdManager {
	private MenuAdSlot adSlot = new MenuAdSlot();

	public MenuAdManager() {
		String defaults = ResourceText.readRawResource(CardApp.getInstance(), RawIds.default_ads);
		// A parse error is logged. Ads added before the failing entry stay in the slot, and the
		// manager works with those or with none.
		try {
			JSONObject json = new JSONObject(defaults);
			parseAds(json);
		} catch (JSONException e) {
			Log2.errorTrace("MenuAdManager", "Problem parsing default ads", e);
		}
	}
	
	public void start(Activity activity) {
		// Resets the phase to hidden and restarts lastChangeAt, so the first ad appears on a tick
		// more than 5 seconds after start.
		adSlot.onResume(activity);
	    ViewGroup holder = (ViewGroup) activity.findViewById(ViewIds.tools_left_menu_ad_holder);
	    // Shows each ad for 20 * 1000 = 20000 ms, slides in from the left (direction 2) and hides
	    // it while the panel manager is enabled.
	    adSlot.setup(holder, 20 * 1000, 2, false);
	}
	
	public void stop() {
		adSlot.hideCurrent();
	}
	
	public void refresh(Activity activity) {
	    adSlot.tick(activity);
	}

	/**
	 * A JSON object without "menu_ads" adds nothing. id, holder, layout, rate and maxNumClicks are
	 * required; a missing one throws out of the loop, keeping the ads added before it.
	 */
	public void parseAds(JSONObject json) throws JSONException {
		if (!json.has("menu_ads")) {
			return;
		}
		JSONArray ads = json.getJSONArray("menu_ads");
		for (int i = 0; i < ads.length(); ++i) {
			JSONObject adJson = ads.getJSONObject(i);
			MenuAd ad = new MenuAd();
			ad.id = adJson.getString("id");
			ad.holder = adJson.getString("holder");
			ad.layout = adJson.getString("layout");
			if (adJson.has("text")) {
				ad.text = adJson.getString("text");
			}
			if (adJson.has("imageRes")) {
				String imageResName = adJson.getString("imageRes");
				ad.image = CardGameUtils.getDrawableResource(CardApp.getInstance(), imageResName);
			}
			if (adJson.has("imageSrc")) {
				ad.imageUrl = adJson.getString("imageSrc");
				// The download starts here, even for an ad that the checks below then skip.
				ad.loadImage();
			}
			if (adJson.has("linkType")) {
				ad.linkType = adJson.getString("linkType");
			}
			if (adJson.has("link")) {
				ad.link = adJson.getString("link");
			}
			ad.rate = (float) adJson.getDouble("rate");
			ad.maxClicks = adJson.getInt("maxNumClicks");
			// For example, maxNumClicks 3 with 3 stored clicks drops the ad, while -1 never drops
			// it.
			if (ad.maxClicks != -1 && ad.getClickCount() >= ad.maxClicks) {
				continue;
			}
			// Ads whose link is this app's own package name are left out.
			if (CardApp.getInstance().getPackageName().equals(ad.link)) {
				continue;
			}
			// Only ads for the "top_left" holder enter the slot; removing by id first keeps one
			// entry per id.
			if ("top_left".equals(ad.holder)) {
				adSlot.removeAd(ad.id);
				adSlot.addAd(ad);
			}
		}
	}
}
