package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.support.Preferences;

/**
 * This class manages the rate-this-app banner.
 */
public  class RateBannerComponent implements AdComponent {
    private ImageView banner;

    public void attach(Activity activity, ViewGroup viewGroup) {
        banner = (ImageView) activity.getLayoutInflater().inflate(LayoutIds.rate_banner, null);
        viewGroup.addView(banner);
        hide();
        banner.setOnClickListener(new RateClickListener(this, activity));
    }

    public void show() {
        banner.setVisibility(android.view.View.VISIBLE);
    }

    public void hide() {
        banner.setVisibility(android.view.View.GONE);
    }

    public void destroy() {

    }

    /**
     * After any click, the chance drops to about 0.5 percent per rotation; otherwise the
     * configured rateAppFrequency applies.
     */
    public boolean shouldShow() {
        if (Preferences.getRateClicks() > 0) {
            // Rarely shown once the banner has been clicked
            return (Math.random() > 0.995f);
        }
        return (Math.random() <  CardApp.getInstance().serverInfo.rateAppFrequency);
    }

}
