/*
 * Adds a navigation panel reference and a shown-or-hidden toggle to Panel; PanelManager creates
 * these panels and switches between them.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvetra.cardgame.panels2.NavigationPanel;

/**
 * Panels that are shown in the main area and switch between each other
 */
public abstract class ToggleablePanel extends Panel {

    protected NavigationPanel navigationPanel;

    /**
     * The navigation panel is stored before init, so it is already set when init calls the
     * two-argument onCreate.
     */
    public void onCreate(Activity activity, ViewGroup parentView, NavigationPanel navigationPanel) {
        this.navigationPanel = navigationPanel;
        super.init(activity, parentView);
    }

    public void setShown(boolean isVisible) {
        View view = getView();
        if (view != null) {
            view.setVisibility(isVisible
                    ? View.VISIBLE
                    : View.GONE
            );
        }
    }
}
