/*
 * Click handler for a player row's kick button; it sends a kick move for the user captured when
 * the row was bound, identified by userId.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.movemessage.MoveFactory;

class KickUserListener implements View.OnClickListener {
    final UserItemAdapter adapter;
    private final ClientUser user;

    KickUserListener(UserItemAdapter userItemAdapter, ClientUser clientUser) {
        adapter = userItemAdapter;
        user = clientUser;
        
    }

    public void onClick(View view) {
        CardApp.sendMove(MoveFactory.kickUser(user.userId));
    }
}
