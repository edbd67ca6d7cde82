/*
 * Singleton that paces ad rotation. start builds an AdManager. Each later refresh call waits until
 * startupTimer reports expired, then the first one attaches every component, shows one, and starts
 * a 60-second refreshTimer. After that, a refresh rotates again only once refreshTimer has
 * expired. Components call onRefresh to expire that timer early, so the next refresh rotates at
 * once. release destroys the manager and clears refreshTimer, so a later start and refresh repeat
 * the attach step.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;

import com.elvetra.cardgame.support.IdleTimer;

public class AdController implements RefreshCallback{
    private static AdController instance = null;

    // Ads are not refreshed until this timer has expired
    private IdleTimer startupTimer = new IdleTimer(5000);
    private IdleTimer refreshTimer = null;
    private AdManager adManager;

    public static  synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void release(){
        startupTimer.touch();
        if(adManager!=null){
            adManager.destroyAll();
        }
        adManager =null;
        refreshTimer=null;
    }

    public void start(Activity activity) {
        startupTimer.checkIdle();
        adManager = new AdManager(activity, this);
    }

    public void refresh() {
        if (adManager == null) return;
        if (!startupTimer.isExpired()) return;

        if(refreshTimer==null) {
            adManager.attachAll();
            adManager.showOne();
            refreshTimer = new IdleTimer(60 * 1000);
        } else if (refreshTimer.isExpired()) {
            adManager.showOne();
            refreshTimer.reset();
        }
    }

    @Override
    public void onRefresh() {
        if(refreshTimer!=null) {
            refreshTimer.expire();
        }
    }
}
