/*
 * Serves Amazon banners. attach registers the app key and adds a hidden 320x50 AdLayout. Whether
 * the slot may show depends on the configured adsPolicy and the shared refresh delay. Load
 * failures come back through AmazonAdListener as recordShown.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.support.CardGameUtils;

public class AmazonAdComponent extends BaseAdComponent {
    private AdLayout adLayout;

    public AmazonAdComponent(RefreshCallback callback){
        super(callback);
    }

    public void attach(Activity activity, ViewGroup viewGroup) {
        // If app key registration throws, nothing is attached and adLayout stays null; the
        // component then never asks to be shown and hide does nothing.
        try {
            AdRegistration.setAppKey(CardApp.getInstance().getString(StringIds.amazon_app_id));
        } catch (Exception e) {
            Log2.error("AmazonAdComponent", "Exception thrown: " + e.toString());
            return;
        }
        LinearLayout.LayoutParams adsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adsLayoutParams.gravity = Gravity.CENTER;
        this.adLayout = new AdLayout(activity, AdSize.SIZE_320x50);
        this.adLayout.setListener(createListener());
        viewGroup.addView(adLayout, adsLayoutParams);
        hide();
    }

    private AdListener createListener() {
        return new AmazonAdListener(this);
    }

    /**
     * This method is only reached through AdManager.showOne after shouldShow has returned true.
     * That requires adLayout to be non-null, so the missing null check here is covered.
     */
    public void show() {
        adLayout.setVisibility(View.VISIBLE);
        AdTargetingOptions adOptions = new AdTargetingOptions();
        adLayout.loadAd(adOptions);
    }

    public void hide(){
        if (adLayout != null)
            adLayout.setVisibility(View.GONE);
    }

    public void destroy(){
        if (adLayout != null) {
            adLayout.destroy();
            adLayout = null;
        }
    }

    /**
     * Worked cases, all assuming the refresh delay has passed. With "marketBased", the result is
     * true only on an Amazon build. With "forceAmazon", it is true on any build. With any other
     * value, including null, it is false, because the literal is the receiver of equals.
     */
    public boolean shouldShow() {
        if(adLayout == null || !isRefreshDue()){
                return false;
        }

        String provider = CardApp.getInstance().serverInfo.adsPolicy;
        if(("marketBased".equals(provider) && CardGameUtils.isAmazon())
                || ("forceAmazon".equals(provider))) {
            return true;
        } else {
            return false;
        }
    }
}
