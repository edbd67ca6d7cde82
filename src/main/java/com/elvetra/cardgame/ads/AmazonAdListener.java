/*
 * Forwards Amazon ad events to the component. Only a failed load acts on them: it logs the message
 * and records the failure, which delays the component's next turn and asks AdController to rotate.
 */
package com.elvetra.cardgame.ads;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.elvetra.cardgame.common.log.Log2;

class AmazonAdListener implements AdListener {
    final AmazonAdComponent component;

    AmazonAdListener(AmazonAdComponent component) {
        this.component = component;
    }

    /**
     * Loaded, expanded and collapsed events need no action, because visibility is managed by
     * AdManager.
     */
    @Override
    public void onAdLoaded(AdLayout adLayout, AdProperties adProperties) {
    }

    @Override
    public void onAdFailedToLoad(AdLayout adLayout, AdError adError) {
        Log2.info("AmazonAdComponent", "Failed to load AmazonAd error: "+adError.getMessage());
        component.recordShown();
    }

    @Override
    public void onAdExpanded(AdLayout adLayout) {
    }

    @Override
    public void onAdCollapsed(AdLayout adLayout) {
    }
}
