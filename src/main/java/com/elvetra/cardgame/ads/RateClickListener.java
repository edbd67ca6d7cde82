/*
 * Counts each click on the rate banner before opening the rating page. Once that count is
 * positive, RateBannerComponent shows the banner only rarely.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.View;

import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;

class RateClickListener implements android.view.View.OnClickListener{
    final RateBannerComponent owner;
    private final Activity activity;

    RateClickListener(RateBannerComponent owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(View v) {
        Preferences.setRateClicks(Preferences.getRateClicks() + 1);
        CardGameUtils.rateApp(activity);
    }
}
