/*
 * Serves AdMob banners in the shared container. attach creates a centred AdView with an ad unit id
 * chosen per store and leaves it hidden. show makes the view visible and loads a freshly built
 * request. AdMobListener reports failed loads back through recordShown. That call pushes back this
 * component's next turn and asks AdController to rotate straight away.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.support.CardGameUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobComponent extends BaseAdComponent {
    private AdView adView;

    public AdMobComponent(RefreshCallback callback){
        super(callback);
    }

    @Override
    public void attach(Activity activity, ViewGroup viewGroup) {
        LinearLayout.LayoutParams adsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adsLayoutParams.gravity = Gravity.CENTER;

        adView = new AdView(activity);
        adView.setAdUnitId(getAdUnitId());
        adView.setAdSize(AdSize.a);
        adView.setAdListener(new AdMobListener(this));
        viewGroup.addView(adView, adsLayoutParams);
        hide();
    }

    /**
     * The Amazon check comes first, so if both isAmazon and isOpera were true the Amazon id would
     * be used.
     */
    private String getAdUnitId() {
        String id;
        if (CardGameUtils.isAmazon()) {
            id = CardApp.getInstance().getString(StringIds.admob_id_amazon);
        } else if (CardGameUtils.isOpera()) {
            id = CardApp.getInstance().getString(StringIds.admob_id_opera);
        } else {
            id = CardApp.getInstance().getString(StringIds.admob_id);
        }
        return id;
    }

    @Override
    public void show() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.a("EB362BF6CBBE03D087BD2CB3B1AB3AA8");
        builder.a("867B6EB94FBF3D6897AE628AB82D445D");
        builder.a("B073E88CA4F0380C6C6325EB779432BD");
        AdRequest request = builder.build();
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(request);
    }

    /**
     * hide assumes attach has already created adView.
     */
    @Override
    public void hide() {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.a();
            adView = null;
        }
    }

    /**
     * Successful loads record nothing. Only a failure reported through AdMobListener delays the
     * next due time, so AdMob otherwise qualifies whenever the components ahead of it decline.
     */
    @Override
    public boolean shouldShow() {
        return isRefreshDue();
    }
}
