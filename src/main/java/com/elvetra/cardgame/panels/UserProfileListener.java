package com.elvetra.cardgame.panels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.log.Log2;

class UserProfileListener implements View.OnClickListener {
    final UserItemAdapter adapter;
    private final ClientUser user;

    UserProfileListener(UserItemAdapter userItemAdapter, ClientUser clientUser) {
        adapter = userItemAdapter;
        user = clientUser;
    }

    public void onClick(View view) {
        // The avatar value is used as the page id in the Facebook app URI scheme.
        String facebookUrl = "fb://page/" + user.avatar;
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        try {
            CardApp.getActivity().startActivity(facebookIntent);
        } catch(Exception e) {
            Log2.errorTrace("UserItemAdapter", "Problem opening url " + facebookUrl, e);
        }
    }
}
