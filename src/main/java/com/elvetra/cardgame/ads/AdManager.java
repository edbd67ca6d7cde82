/*
 * Owns the four ad components and the container they share. It attaches all of them, chooses which
 * single one is visible, and tears them down. AdController drives these calls in this order:
 * attachAll, then showOne on each rotation, then destroyAll.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.elvetra.cardgame.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private List<AdComponent> components = new ArrayList<AdComponent>();
    private Activity activity;
    private LinearLayout adContainer;

    public AdManager(Activity activity, RefreshCallback callback) {
        this.activity = activity;
        components.add(new BannerComponent());
        components.add(new RateBannerComponent());
        components.add(new AmazonAdComponent(callback));
        components.add(new AdMobComponent(callback));
    }

    /**
     * Must run before showOne, because components create their views here. AdMob's hide, for
     * instance, touches a view that only this call creates.
     */
    public void attachAll() {
        adContainer = (LinearLayout) activity.findViewById(ViewIds.adContainer);
        for (AdComponent component : components) {
            component.attach(activity, adContainer);
        }
    }

    /**
     * Priority follows constructor order: banner, rate banner, Amazon, AdMob. The first component
     * whose shouldShow returns true is shown and every other one is hidden. If none qualifies, all
     * stay hidden. Once one qualifies, the components after it are not asked.
     */
    public void showOne() {
        AdComponent component = null;
        for (AdComponent c : components) {
            if (c.shouldShow()) {
                component = c;
                break;
            }
        }
        for (AdComponent c : components) {
            if (component == c) {
                c.show();
            } else {
                c.hide();
            }
        }
    }

    public void destroyAll() {
        if(adContainer != null) {
            adContainer.removeAllViews();
        }
        for (AdComponent component : components) {
            component.destroy();
        }
    }
}
