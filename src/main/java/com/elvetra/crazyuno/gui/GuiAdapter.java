package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.gui.dialog.ResultBoard;
import com.elvetra.crazyuno.CrazyUnoApp;

class GuiAdapter extends ResultBoard {
    final GuiActivity activity;

    GuiAdapter(GuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPlayerName(int i) {
        // The name shown for a seat is its hand size, as text.
        return String.valueOf(CrazyUnoApp.getBoardView().getGroup(i).size());
    }

    @Override
    public int getPlayerCount() {
        // Counts come from the parsed state, not the fixed 7 of getHandSize in ClientModel.
        return CrazyUnoApp.getBoardView().getState().playerCount;
    }
}
