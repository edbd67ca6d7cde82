/*
 * Owns the cockpit area and the main panels that switch inside it. onCreate builds one panel per
 * menu-visible type, and showPanelAsync posts a ShowPanelTask that calls showPanel on the UI
 * thread; showPanel slides the old panel out and the new one in, and PanelAnimationListener
 * updates currentPanel when the slide-in ends. The enabled flag is cleared by disable, which hides
 * the cockpit, and set again by showPanel. The active flag is set by onCreate and cleared by
 * onPause, and onResume acts only while it is set.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels2.CockpitPanel;
import com.elvetra.cardgame.panels2.NavigationPanel;
import com.elvetra.cardgame.support.CardGameUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

public class PanelManager {

    ViewGroup cockpit;
    PanelType currentPanel = null;
    /**
     * Holds only the types that were menu-visible when onCreate ran; getPanel returns null for any
     * other type.
     */
    Map<PanelType, ToggleablePanel> panels = new HashMap<>();
    private Activity activity;
    private boolean enabled = true;
    private boolean active = false;
    private NavigationPanel navigationPanel = new NavigationPanel();
    private CockpitPanel cockpitPanel = new CockpitPanel();

    public boolean isEnabled() {
        return enabled;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        active = true;
        cockpit = (ViewGroup) activity.findViewById(ViewIds.cockpit);
        navigationPanel.init(activity, cockpit);
        cockpitPanel.init(activity, cockpit);

        // Menu visibility for the two store panels is set before the loop below, so each is
        // created only on its platform and, for Google, only when Play services report SUCCESS.
        PanelType.GOOGLE_GAMING.setVisibleInMenu(CardGameUtils.isGooglePlay() &&
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS);
        PanelType.AMAZON_CIRCLES.setVisibleInMenu(CardGameUtils.isAmazon());

        for (PanelType panelType : PanelType.visiblePanels()) {
            ToggleablePanel panel = createPanel(panelType);
            // A null parent is passed; the panels shown in this package look up their views
            // through the activity instead.
            panel.onCreate(activity, null, navigationPanel);
            // On a first create currentPanel is null, so every panel starts hidden; when onCreate
            // runs again, the panel that was current is shown.
            panel.setShown(currentPanel == panelType);
            panels.put(panelType, panel);
        }

        if (enabled) {
            showDefault();
        }
    }

    public void onPause() {
        active = false;
        // Only the main panels are paused here, not the navigation and cockpit panels.
        for (ToggleablePanel panel : panels.values()) {
            panel.pause(activity);
        }
    }

    public void onResume() {
        // On resume, a disabled manager hides the cockpit again. An enabled one resumes the
        // navigation, the cockpit, and the current panel. Nothing is resumed before any panel
        // has been shown.
        if (active && !enabled) {
            disable();
        } else if (active && enabled && currentPanel != null) {
            navigationPanel.resume(activity);
            cockpitPanel.resume(activity);
            panels.get(currentPanel).resume(activity);
        }
    }

    public void showDefault() {
        if (currentPanel == null) {
            showPanelAsync(PanelType.HOME);
        } else {
            showPanelAsync(currentPanel);
        }
    }

    public ToggleablePanel getPanel(PanelType panelType) {
        return panels.get(panelType);
    }

    public void disable() {
        enabled = false;
        activity.runOnUiThread(new HidePanelTask(this));
    }

    public void showPanelAsync(PanelType panelType) {
        activity.runOnUiThread(new ShowPanelTask(this, panelType));
    }

    /**
     * Each of the ten PanelType constants has a branch here, so null is not returned for any of
     * them.
     */
    private ToggleablePanel createPanel(PanelType type) {
        return PanelType.HOME == type ? new MainMenuPanel() :
                PanelType.GAME_PANEL == type ? new GameNamePanel() :
                        PanelType.SCORES == type ? new ScoresPanel() :
                                PanelType.FACEBOOK == type ? new FacebookPanel() :
                                        PanelType.STATS == type ? new StatsPanel() :
                                                PanelType.MULTIPLAYER == type ? new MultiplayerPanel() :
                                                        PanelType.SETTINGS == type ? new SettingsPanel() :
                                                                PanelType.MORE_GAMES == type ? new MoreGamesPanel() :
                                                                        PanelType.GOOGLE_GAMING == type ? new GoogleGamingPanel() :
                                                                                PanelType.AMAZON_CIRCLES == type ? new AmazonGamingPanel() :
                                                                                        null;
    }

    /**
     * Returns the visible panel before the given one, wrapping around to the last
     */
    private PanelType previousPanelType(PanelType panel) {
        PanelType previousPanel = null;
        // With no current panel, both directions start at HOME.
        if (panel == null) {
            previousPanel = PanelType.HOME;
        } else {
            PanelType[] panelTypes = PanelType.visiblePanels();
            // The scan starts at 1 because the first visible panel has no predecessor in the
            // array; it is handled by the wrap-around check after the loop. With visible panels
            // [A,B,C]: C gives B, A wraps to C, and a panel not in the list runs the loop to the
            // end and yields null.
            int index = 1;
            while (index < panelTypes.length) {
                if (panelTypes[index] == panel) {
                    previousPanel = panelTypes[index - 1];
                    break;
                }
                index++;
            }
            if (panelTypes[0] == panel) {
                previousPanel = panelTypes[panelTypes.length - 1];
            } else if (index >= panelTypes.length) {
                previousPanel = null;
            }
        }
        return previousPanel;
    }

    /**
     * Returns the visible panel after the given one, wrapping around to the first
     */
    private PanelType nextPanelType(PanelType panel) {
        PanelType nextPanel = null;
        if (panel == null) {
            nextPanel = PanelType.HOME;
        } else {
            PanelType[] panels = PanelType.visiblePanels();
            int index = 0;
            while (index < panels.length - 1) {
                if (panels[index] == panel) {
                    nextPanel = panels[index + 1];
                    break;
                }
                index++;
            }
            // With visible panels [A,B,C]: A gives B and C wraps to A. The loop stops one short of
            // the end, so a panel that is not visible leaves index at length-1, and the check
            // index >= length can never catch it. That case falls through with null, since nextPanel
            // was never set.
            if (panels[panels.length - 1] == panel) {
                nextPanel = panels[0];
            } else if (index >= panels.length) {
                nextPanel = null;
            }
        }
        return nextPanel;
    }

    public PanelType previousPanel() {
        return previousPanelType(currentPanel);
    }

    public PanelType nextPanel() {
        return nextPanelType(currentPanel);
    }

    /**
     * Shows the cockpit and re-enables the manager even when the requested panel is already
     * current; the slide runs only for a different panel.
     */
    final void showPanel(PanelType panelToShow) {
        enabled = true;
        cockpit.setVisibility(View.VISIBLE);
        if (panelToShow != currentPanel) {
            slidePanels(currentPanel, panelToShow, shouldSlideLeft(currentPanel, panelToShow));
        }
    }

    private boolean shouldSlideLeft(PanelType fromPanel, PanelType toPanel) {
        // A null panel counts as ordinal 0. The result compares the backward and forward distances
        // around all PanelType ordinals, hidden ones included: from SCORES (3) to HOME (1) with 10
        // constants, backward is (3-1+10)%10=2 and forward is 8, so it slides left; the reverse
        // move gives 8 < 2, false. Equal distances give false.
        int fromIndex = fromPanel == null ? 0 : fromPanel.ordinal();
        int toIndex = toPanel == null ? 0 : toPanel.ordinal();
        int panelCount = PanelType.values().length;
        return (fromIndex - toIndex + panelCount) % panelCount < (toIndex - fromIndex + panelCount) % panelCount;
    }

    private void slidePanels(PanelType fromPanel, PanelType toPanel, boolean slideLeft) {
        // The slide-in lasts 100 ms when there is no outgoing panel and 350 ms otherwise, matching
        // the slide-out.
        int ms = 100;


        // A null fromPanel finds no entry in the map, so on the first show only the incoming panel
        // animates.
        if (panels.get(fromPanel) != null) {
            // With slideLeft the outgoing view moves in X from 0 to one parent width, otherwise to
            // minus one width; the incoming view starts on the opposite side and ends at 0.
            Animation slideOut = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, (slideLeft ? 1 : -1),
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);
            slideOut.setDuration(350);
            setAnimationEnd(slideOut, fromPanel, false);
            panels.get(fromPanel).getView().startAnimation(slideOut);
            ms = 350;
        }

        Animation slideIn = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, (slideLeft ? -1 : 1),
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        slideIn.setDuration(ms);
        setAnimationEnd(slideIn, toPanel, true);
        // toPanel needs an entry in panels, meaning it must be a type created in onCreate.
        panels.get(toPanel).getView().startAnimation(slideIn);
        // The incoming panel is resumed right after its animation is started, before it finishes.
        panels.get(toPanel).resume(activity);
    }

    private void setAnimationEnd(Animation animation, PanelType panelType, final boolean newState) {
        animation.setAnimationListener(new PanelAnimationListener(this, panelType, newState));
    }
}
