/*
 * Represents one menu ad parsed from JSON and fills an inflated ad view with its text and image. A
 * tap goes through performClick, which opens the ad's target and increases a click count stored in
 * preferences under "menu_ad." plus the id. The image comes from one of two places: a drawable
 * resolved when the ad is parsed, or a bitmap that MenuAdImageLoader fills in later. bind uses the
 * drawable first.
 */
package com.elvetra.cardgame.menuads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;

public class MenuAd {
	/**
	 * The id forms the preference key, so two ads with the same id share one click count.
	 */
	public String id;
	public String holder;
	public String layout;
	public String text;
	public String link;
	public String linkType;
	public Drawable image;
	/**
	 * Relative weight used by MenuAdSlot.pickRandomAd; an ad with rate 0 is never landed on by the
	 * weighted walk.
	 */
	public float rate;
	public String imageUrl;
	/**
	 * A value of -1 means no limit. Any other value excludes the ad at parse time, and again at
	 * pick time, once its stored click count reaches this number.
	 */
	public int maxClicks;
	
	/**
	 * Package-private so MenuAdImageLoader can set it; it stays null until the loader delivers a
	 * result.
	 */
	Bitmap bitmap;
	
	public int getLayoutId() {
		return CardGameUtils.getLayoutId(CardApp.getInstance(), layout);
	}

	public void performClick() {
		// Rate and share links count a click even without a link. An empty or null link with any
		// other type counts nothing. A non-empty link whose linkType matches no branch still
		// counts a click without opening anything.
		boolean recordedClick = true;
		if ("rate_link".equals(linkType)) {
			CardGameUtils.rateApp(CardApp.getActivity());
		} else if ("share_link".equals(linkType)) {
			CardGameUtils.shareApp(CardApp.getActivity());
		} else if (link == null || link.length() == 0) {
			recordedClick = false;
		} else if ("market_link".equals(linkType)) {
			String marketUrl = CardGameUtils.getMarketUrl(link);
			CardGameUtils.openMarketLink(CardApp.getActivity(), marketUrl);
		} else if ("external_link".equals(linkType)) {
			CardGameUtils.openExternalLink(CardApp.getActivity(), link);
		}		
		if (recordedClick) {
			recordClick();
		}
	}

	public void recordClick() {
		// Read then write: a stored count of 3 becomes 4. A missing key reads as 0, so the first
		// click stores 1.
		int numClick = getClickCount();
		Preferences.putInt(CardApp.getInstance(), getPrefKey(), numClick + 1);
	}

	public int getClickCount() {
		return Preferences.getInt(getPrefKey(), 0);
	}

	private String getPrefKey() {
		return "menu_ad." + id;
	}

	public void loadImage() {
		MenuAdImageLoader task = new MenuAdImageLoader(this);
		task.execute(imageUrl);
	}
	
	public void bind(View adView) {
		TextView textView = (TextView) adView.findViewById(ViewIds.ad_text);
		if (textView != null) {
			// Null or empty text leaves whatever text the layout already holds.
			if (text != null && text.length() > 0) {
		        textView.setText(text);
			}
		}
		ImageView imageView = (ImageView) adView.findViewById(ViewIds.ad_image);
		if (imageView != null) {
			// A drawable from imageRes takes precedence over a downloaded bitmap when both exist.
			if (image != null) {
				imageView.setImageDrawable(image);
			} else if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
		// Each bind attaches a fresh listener, so taps on this view reach this ad's performClick.
		adView.setOnClickListener(new MenuAdClickListener(this));
	}
}
