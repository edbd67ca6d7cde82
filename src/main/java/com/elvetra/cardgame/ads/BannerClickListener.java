/*
 * Opens the configured bannerLink in whatever app handles a view intent for it, in response to a
 * click on the external banner.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;

class BannerClickListener implements android.view.View.OnClickListener {
    final BannerComponent owner;
    private final Activity activity;

    BannerClickListener(BannerComponent owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any exception from parsing the link or starting the activity is logged here, so a bad
        // link or a missing handler app does not end the click with a crash.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(CardApp.getInstance().serverInfo.bannerLink));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log2.errorTrace("ExternalComponent", "Problem sending intent", e);
        }
    }
}
