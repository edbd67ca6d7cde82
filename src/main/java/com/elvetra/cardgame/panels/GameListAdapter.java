/*
 * Adapts lobby GameInfo entries into game_item rows that show the game name, a player count passed
 * through the app's formatter, and a localized users count. Recycled rows are reused, and every
 * row reports itself enabled.
 */
package com.elvetra.cardgame.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.lobby.message.GameInfo;

import java.util.List;

public class GameListAdapter extends ArrayAdapter<GameInfo> implements ListAdapter {
	public GameListAdapter(Context context, List<GameInfo> data) {
		super(context, LayoutIds.game_item, data);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		GameInfo item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Reuses the recycled row when given one, and otherwise inflates a new row with no parent.
		view = convertView == null ? inflater.inflate(LayoutIds.game_item, null) : convertView;

		TextView name = (TextView) view.findViewById(ViewIds.game_name);
		TextView playersText = (TextView) view.findViewById(ViewIds.game_num_players);
		// game_num_players gets the formatted player count, and game_num_users gets
		// "users: numUsers".
		TextView usersText = (TextView) view.findViewById(ViewIds.game_num_users);

		name.setText(item.gameName);
		// numPlayers goes through the lookup's format call rather than String.valueOf, so how it
		// looks depends on that formatter.
		playersText.setText(CardApp.getTextureNameLookup().format(item.numPlayers));
		// Example: with numUsers 3, the text is the localized users label followed by ": 3".
		usersText.setText(getContext().getString(StringIds.users) + ": " + String.valueOf(item.numUsers));

		return view;
	}
}
