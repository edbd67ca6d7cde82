/*
 * Rotates menu ads in one holder view, driven by repeated tick calls. It alternates two phases.
 * While an ad is shown, it stays until the interval passes and then slides out. While hidden, a
 * weighted random ad is inflated and slid in after 5 seconds, and any view still left is cleared
 * after 1 second. The shown flag, shownAt and lastChangeAt hold the phase and its timers. setup
 * must run before tick, because tick uses the holder and the slide-in animation.
 */
package com.elvetra.cardgame.menuads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;

import java.util.ArrayList;
import java.util.List;

public class MenuAdSlot {
	ViewGroup holder;
	private List<MenuAd> ads = new ArrayList<MenuAd>();
	private long intervalMillis;
	private long shownAt;
	private long lastChangeAt;
	private boolean shown;
	private Animation slideIn;
	private Animation slideOut;
	/**
	 * Only the value 2 changes anything: it makes ads slide from the left, while any other value
	 * slides from the right.
	 */
	private int direction = 1;
	View currentView;
	/**
	 * When true, the holder stays visible even while the panel manager is enabled.
	 */
	public boolean keepVisible;
	
	public void onResume(Activity activity) {
		shown = false;
		lastChangeAt = Time.now();
	}
	
	public void hideCurrent() {
		removeCurrent(true);
	}
	
	public void setup(ViewGroup holder, long intervalMillis, int direction, boolean keepVisible) {
		this.holder = holder;
		this.intervalMillis = intervalMillis;
		this.direction = direction;
		this.keepVisible = keepVisible;
		createAnimations();
	}
	
	public void tick(Activity activity) {
		holder.setVisibility(CardApp.getPanelManager().isEnabled() && !keepVisible ? View.INVISIBLE : View.VISIBLE);
		if (shown) {
			// With intervalMillis 20000 and shownAt at time t, the ad leaves on the first tick
			// after t + 20000.
			if (shownAt + intervalMillis < Time.now()) {
				removeCurrent(false);
			}
		} else {
			// A new ad appears only after more than 5000 ms since the last change; an empty list
			// never shows anything.
			if (lastChangeAt + 5000 < Time.now() && !ads.isEmpty()) {
				MenuAd ad = pickRandomAd();
				LayoutInflater inflater = (LayoutInflater) CardApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				currentView = inflater.inflate(ad.getLayoutId(), null);
				ad.bind(currentView);
				// Both removal calls clear any view still present, such as one kept after a
				// slide-out.
				holder.removeAllViewsInLayout();
				holder.removeAllViews();
				holder.addView(currentView);
				// An invisible holder skips the slide-in, but the ad still counts as shown and its
				// interval starts.
				if (holder.getVisibility() == View.VISIBLE) {
					currentView.startAnimation(slideIn);
				}
				shown = true;
				shownAt = Time.now();
			} else if (lastChangeAt + 1000 < Time.now()) {
				removeCurrent(true);
			}
		}
	}

	/**
	 * Forced calls, or calls with a hidden holder, drop the view at once. Otherwise only the
	 * slide-out starts, and the view and currentView stay in place. In every case with a current
	 * view, the phase becomes hidden and lastChangeAt restarts.
	 */
	private void removeCurrent(boolean force) {
		if (currentView == null) {
			return;
		}
		if (force || holder.getVisibility() != View.VISIBLE) {
			holder.removeAllViewsInLayout();
			holder.removeAllViews();
			currentView = null;
		} else {
			currentView.startAnimation(slideOut);
		}
		shown = false;
		lastChangeAt = Time.now();
	}
	
	public void addAd(MenuAd ad) {
		ads.add(ad);
	}
	
	/**
	 * Only the first ad with this id is removed.
	 */
	public void removeAd(String id) {
		MenuAd ad = findAd(id);
		if (ad != null) {
			ads.remove(ad);
		}
	}
	
	public MenuAd findAd(String id) {
		for (MenuAd ad : ads) {
			if (id.equals(ad.id)) {
				return ad;
			}
		}
		return null;
	}
	
	/**
	 * Weighted pick: rates 1 and 3 give a total of 4. A pos of 2.5 passes the first ad (current 1)
	 * and stops at the second (current 4 > 2.5). If the chosen ad has reached its click limit, the
	 * first ad in the list is returned instead. If every rate is 0, no ad passes and the first ad
	 * is returned.
	 */
	public MenuAd pickRandomAd() {
		float total = 0;
		for (MenuAd ad : ads) {
			total += ad.rate;
		}
		float pos = total * (float) Math.random();
		float current = 0;
		for (MenuAd ad : ads) {
			current += ad.rate;
			if (current > pos) {
				if (ad.maxClicks != -1 && ad.getClickCount() >= ad.maxClicks) {
					return ads.get(0);
				}
				return ad;
			}
		}
		return ads.get(0);
	}

	private void createAnimations() {
		// direction 2 slides from the left side, any other value from the right side
	    slideIn = new TranslateAnimation(
	        Animation.RELATIVE_TO_PARENT, direction == 2 ? -1.0f : + 1.0f,   Animation.RELATIVE_TO_PARENT, 0.0f,
	        Animation.RELATIVE_TO_PARENT, 0.0f,      Animation.RELATIVE_TO_PARENT, 0.0f
	    );
	    slideOut = new TranslateAnimation(
	        Animation.RELATIVE_TO_PARENT, 0.0f,   Animation.RELATIVE_TO_PARENT, direction == 2 ? -1.0f : + 1.0f,
	        Animation.RELATIVE_TO_PARENT, 0.0f,      Animation.RELATIVE_TO_PARENT, 0.0f
	    );
	    // Both slides last 500 ms and decelerate with factor 3, so they start fast and settle
	    // slowly.
	    slideIn.setDuration(500);
	    slideOut.setDuration(500);
	    slideIn.setInterpolator(new DecelerateInterpolator(3.0f));
	    slideOut.setInterpolator(new DecelerateInterpolator(3.0f));
	    
	    slideOut.setAnimationListener(new SlideOutListener(this));
	}
}
