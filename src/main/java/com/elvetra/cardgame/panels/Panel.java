/*
 * Base for a tree of UI panels: init, resume and pause each run this panel's own hook first and
 * then recurse into every child, so a parent is set up before its children. Children are kept in a
 * map by name, so the order they are visited in is not defined, and a repeated name replaces the
 * earlier child.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base class for panels
 */
public abstract class Panel {
    protected Activity activity;
    protected ViewGroup panelView;
    private Map<String, Panel> children = new HashMap<String, Panel>();

    public abstract void onCreate(Activity activity, ViewGroup parentView);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public View getView() {
        return panelView;
    }


    public void init(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        // Children are initialised after onCreate, so they receive the panelView it sets as their
        // parent.
        onCreate(activity, parentView);
        Collection<Panel> childPanels = children.values();
        for(Panel childPanel : childPanels) {
            childPanel.init(activity, panelView);
        }
    }

    public void resume(Activity activity) {
        onResume(activity);
        Collection<Panel> childPanels = children.values();
        for(Panel childPanel : childPanels) {
            childPanel.resume(activity);
        }
    }

    public void pause(Activity activity) {
        onPause(activity);
        Collection<Panel> childPanels = children.values();
        for(Panel childPanel : childPanels) {
            childPanel.pause(activity);
        }
    }

    public void addChild(String panelName, Panel child) {
        children.put(panelName, child);
        // The child is initialised at once with this panel's current activity and view, which hold
        // values only after init has run.
        child.init(activity, panelView);
    }
}
