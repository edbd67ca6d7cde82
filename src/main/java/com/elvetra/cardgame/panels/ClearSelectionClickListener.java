/*
 * Click handler that asks FacebookUtils.sendInvite for an invite with a null recipient, unlike
 * InviteClickListener, which passes one friend's id.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.gui.facebook.FacebookUtils;

class ClearSelectionClickListener implements View.OnClickListener {
    final FacebookPanel panel;

    ClearSelectionClickListener(FacebookPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        FacebookUtils.sendInvite(null);
    }
}
