/*
 * Runnable that rebuilds the Facebook panel's friend list adapter from a copy of the model's
 * scores, so later changes to that list do not reach the adapter.
 */
package com.elvetra.cardgame.panels;

import com.elvetra.cardgame.CardApp;

import java.util.ArrayList;

class FriendListLoader implements Runnable {
    final FacebookPanel panel;

    FriendListLoader(FacebookPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ArrayList<FriendItem> friendsCopy = new ArrayList<FriendItem>(CardApp.getInstance().facebookModel.scores);
        FriendListAdapter adapter = new FriendListAdapter(panel.activity, friendsCopy);
        panel.friendsList.setAdapter(adapter);
    }
}
