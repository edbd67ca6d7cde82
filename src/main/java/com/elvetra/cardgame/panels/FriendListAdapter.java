/*
 * Adapts FriendItem entries into friend_item rows that show the name, a rating line and a profile
 * picture, with a distinct background for the signed-in user. Each row's invite button appears
 * only in multiplayer, and only for friends who are neither the current user nor already found by
 * avatar in the board's client model. A visible button is then wired to an InviteClickListener for
 * that friend.
 */
package com.elvetra.cardgame.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.StringIds;
import com.facebook.widget.ProfilePictureView;

import java.util.List;

public class FriendListAdapter extends ArrayAdapter<FriendItem> implements ListAdapter {
    public FriendListAdapter(Context context, List<FriendItem> data) {
        super(context, LayoutIds.friend_item, data);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself enabled, so any row can be clicked.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FriendItem item = getItem(position);
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reuses the recycled row when the list passes one, and otherwise inflates a new row with
        // no parent.
        view = convertView == null ? inflater.inflate(LayoutIds.friend_item, null) : convertView;

        // item.userId is dereferenced here and again for the invite check, so each item must carry
        // a non-null id.
        view.setBackgroundResource(item.userId.equals(CardApp.getInstance().facebookModel.getUserId()) ?
                DrawableIds.facebook_item_background_me : DrawableIds.facebook_item_background);

        TextView name = (TextView) view.findViewById(ViewIds.friend_name);
        TextView rating = (TextView) view.findViewById(ViewIds.friend_rating);
        ProfilePictureView img = (ProfilePictureView) view.findViewById(ViewIds.friend_img);
        Button inviteBtn = (Button) view.findViewById(ViewIds.invite_btn);

        name.setText(item.userName);
        // Example: with score "120" this shows the localized rating label followed by ": 120"; if
        // score was never set, the concatenation shows "null".
        rating.setText(context.getText(StringIds.rating) + ": " + item.score);
        img.setProfileId(item.userId);

        // When singlePlayer is set, the invite button is always hidden.
        if (! CardApp.getInstance().singlePlayer) {
            // No invite for the current user or for users the model already knows
            if (item.userId.equals(CardApp.getInstance().facebookModel.getUserId()) ||
                    CardApp.getBoard().getClientModel().findPlayerByAvatar(item.userId) != null) {
                inviteBtn.setVisibility(View.GONE);
            } else {
                inviteBtn.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind, so a recycled row's button never keeps the
                // invite target of the friend it showed before.
                inviteBtn.setOnClickListener(new InviteClickListener(this, item));
            }
        } else {
            inviteBtn.setVisibility(View.GONE);
        }

        return view;
    }
}
