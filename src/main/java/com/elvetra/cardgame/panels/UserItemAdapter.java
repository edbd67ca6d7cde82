/*
 * Binds each connected player to a row showing name, rating, profile picture, an optional kick
 * button and an optional profile link. Rows are clickable, and views passed in as convertView are
 * reused, so each per-row setting is written in both branches to clear what a previous player left
 * behind.
 */
package com.elvetra.cardgame.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.gui.facebook.FacebookUtils;
import com.facebook.widget.ProfilePictureView;

import java.util.List;

public class UserItemAdapter extends ArrayAdapter<ClientUser>
            implements ListAdapter {

    public UserItemAdapter(Context context, List<ClientUser> values) {
        super(context,LayoutIds.user_item, values);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientUser user = getItem(position);
        Context context = getContext();
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

        // A view is inflated only when no recycled one is supplied.
        if(convertView==null) {
            convertView = inflater.inflate(LayoutIds.user_item, null);
        }

        TextView name = (TextView)convertView.findViewById(ViewIds.user_name);
        TextView rating = (TextView)convertView.findViewById(ViewIds.user_rating);
        ImageView kick = (ImageView)convertView.findViewById(ViewIds.kick_user);
        ProfilePictureView fbPic = (ProfilePictureView)convertView.findViewById(ViewIds.player_img);


        name.setText(user.userName);
        // The rating reads as the rating label, a colon and the level, so level 12 gives the label
        // followed by ": 12".
        rating.setText(context.getText(StringIds.rating) + ": " + user.level);
        FacebookUtils.showProfilePicture(fbPic, user);
        // The kick button appears only for the operator and only next to other players. In every other
        // case it is hidden, which also covers a recycled view that showed it before.
        if(CardApp.getBoard().getClientModel().isLocalOperator() && !user.operator) {
            kick.setVisibility(View.VISIBLE);
            kick.setOnClickListener(new KickUserListener(this, user));
        } else {
            kick.setVisibility(View.GONE);
        }

        // A null, empty or literal "null" avatar leaves the row without a click listener, which
        // also removes one left on a recycled row; any other avatar opens that profile.
        if (user.avatar == null || user.avatar.length() <= 0 || "null".equals(user.avatar)) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(new UserProfileListener(this, user));
        }

        return convertView;
    }
}
