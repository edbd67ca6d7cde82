package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.crazyuno.CrazyUnoApp;

class CancelClickListener implements View.OnClickListener {
    final ChallengeTools owner;

    CancelClickListener(ChallengeTools owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UnoTable table = CrazyUnoApp.getBoardView();
        // Clearing the pending wild card alone hides the color picker on the next refresh; no move is sent.
        table.pendingWildCard = null;
    }
}
