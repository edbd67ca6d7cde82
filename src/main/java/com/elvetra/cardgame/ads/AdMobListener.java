/*
 * Listens for AdMob load failures, logs the error code, and records the failure on the component.
 * That delays the component's next turn and triggers an immediate rotation.
 */
package com.elvetra.cardgame.ads;

import com.elvetra.cardgame.common.log.Log2;
import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {
    final AdMobComponent component;

    AdMobListener(AdMobComponent component) {
        this.component = component;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log2.info("AdMobComponent", "Failed to load AdMob ad errorCode: "+errorCode);
        component.recordShown();
    }
}
