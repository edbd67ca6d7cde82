/*
 * Contract for one ad slot that AdManager attaches, then shows or hides on each rotation.
 */
package com.elvetra.cardgame.ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdComponent {
    void attach(Activity activity, ViewGroup viewGroup);
    void show();
    void hide();
    void destroy();
    boolean shouldShow();
}
