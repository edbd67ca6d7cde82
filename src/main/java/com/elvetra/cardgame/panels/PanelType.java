/*
 * Lists the main panels in the order used for next and previous navigation and for slide
 * direction. Each constant carries a mutable menu-visibility flag shared across the app, and
 * visiblePanels returns the constants whose flag is set, in declaration order.
 */
package com.elvetra.cardgame.panels;

import java.util.ArrayList;
import java.util.List;

public enum PanelType {
	MULTIPLAYER("multiplayer", true),
	HOME("home", true),
	GAME_PANEL("game_panel", true),
	SCORES("scores", true),
	FACEBOOK("facebook", true),
	GOOGLE_GAMING("google_gaming", false),
	AMAZON_CIRCLES("amazon_circles", false),
	STATS("stats", true),
	SETTINGS("settings", true),
	MORE_GAMES("more_games", true),;

	private String key;
    private boolean visibleInMenu;

	PanelType(String key, boolean visibleInMenu) {
		this.key = key;
        this.visibleInMenu = visibleInMenu;
	}

    public boolean isVisibleInMenu() {
        return visibleInMenu;
    }

    /**
     * Changes the flag for this constant everywhere; PanelManager sets the two store panels this
     * way before it builds the panels.
     */
    public void setVisibleInMenu(boolean visibleInMenu) {
        this.visibleInMenu = visibleInMenu;
    }

    public static PanelType[] visiblePanels() {
        PanelType[] allPanels = values();
        List<PanelType> visiblePanels = new ArrayList<>();
        for(PanelType panel : allPanels) {
            if(panel.isVisibleInMenu()) {
                visiblePanels.add(panel);
            }
        }
        return visiblePanels.toArray(new PanelType[0]);
    }
}
