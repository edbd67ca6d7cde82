/*
 * Inflates the banner image, starts the asynchronous load of its picture through
 * BannerImageLoader, and opens the banner link on click. AdManager decides whether the banner is
 * visible through shouldShow.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.LayoutIds;

/**
 * Shows an external banner whose image, link and chance of being shown
 * come from the app's configuration.
 */
public class BannerComponent implements AdComponent{
    ImageView banner;

    @Override
    public void attach(Activity activity, ViewGroup viewGroup) {
        banner = (ImageView) activity.getLayoutInflater().inflate(LayoutIds.ads_banner, null);
        // If bannerFrequency is 0 or below, the view is never added to the container or wired for
        // clicks. shouldShow can't pick it either, because Math.random() is never below 0.
        if(CardApp.getInstance().serverInfo.bannerFrequency > 0){
            new BannerImageLoader(this).execute(CardApp.getInstance().serverInfo.bannerImage);
            viewGroup.addView(banner);
            hide();
            banner.setOnClickListener(new BannerClickListener(this, activity));
        }
    }

    public void show() {
        banner.setVisibility(android.view.View.VISIBLE);
    }

    public void hide(){
        banner.setVisibility(android.view.View.GONE);
    }

    public void destroy(){

    }

    /**
     * Math.random() returns a value in [0, 1). A bannerFrequency of 0.25 therefore wins about a
     * quarter of rotations, and a value of 1 or more wins every one. Because this component is
     * first in AdManager, it is asked on every rotation.
     */
    public boolean shouldShow() {
        return (Math.random() < CardApp.getInstance().serverInfo.bannerFrequency);
    }
}
