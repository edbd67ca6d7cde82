/*
 * Click handler bound to one friend row that sends a Facebook invite to that friend's user id
 * through FacebookUtils.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.gui.facebook.FacebookUtils;

class InviteClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
    private final FriendItem friend;

	InviteClickListener(FriendListAdapter adapter, FriendItem friend) {
		this.adapter = adapter;
        this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		FacebookUtils.sendInvite(friend.userId);
	}
}
