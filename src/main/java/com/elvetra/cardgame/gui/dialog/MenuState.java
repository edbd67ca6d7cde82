/*
 * Shows the splash view until server info arrives and the screen is ready. The first show call
 * makes the splash visible, starts a ServerInfoTask that reports back to this listener, and
 * records the start time. onLoaded only sets loaded, and hideWhenReady, called repeatedly, hides
 * the splash once the time and load conditions hold.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.config.ServerInfo;
import com.elvetra.cardgame.config.ServerInfoListener;
import com.elvetra.cardgame.config.ServerInfoTask;
import com.elvetra.cardgame.gui.overlay.Overlay;

public class MenuState implements ServerInfoListener {

    public static long minDisplayMillis = 3000;
    public static long maxDisplayMillis = 5000;

    private long shownAtMillis;
    private Activity activity;
    private Overlay overlay;
    private boolean loaded = false;


    public void show(Activity activity, Overlay overlay) {
        this.activity = activity;
        this.overlay = overlay;
        // After loading, later calls only store the activity and overlay.
        if (!loaded) {
            activity.findViewById(ViewIds.splash).setVisibility(View.VISIBLE);
            new ServerInfoTask().execute(CardApp.getInstance().serverInfo, this);
            shownAtMillis = Time.now();
        }
    }


    @Override
    public void onLoaded(ServerInfo response) {
        loaded = true;

    }


    /**
     * show must have been called first, because it sets activity and overlay.
     */
    public void hideWhenReady() {
        View splash = activity.findViewById(ViewIds.splash);
        if (splash.getVisibility() == View.GONE) return;
        long now = Time.now();
        // Hides after 5 seconds in any case, or after 3 seconds once loaded and the overlay has
        // been visible for over 100 ms; at 3.5 seconds with no response the splash stays.
        if ( (now > shownAtMillis + maxDisplayMillis) ||
             (loaded && overlay.visibleMillis > 100 && (now > shownAtMillis + minDisplayMillis))
           ) {
            try { splash.setVisibility(View.GONE); } catch (Exception e) {}
        }
    }
}
