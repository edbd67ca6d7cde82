/*
 * Builds the stats list rows, with a header layout for section titles and an item layout for stat
 * lines. Every row is disabled, so none can be selected or clicked.
 */
package com.elvetra.cardgame.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.support.CardGameUtils;

import java.util.List;

public class StatsAdapter extends ArrayAdapter<StatsRow> implements ListAdapter {

    public StatsAdapter(Context context, List<StatsRow> values) {
        super(context, LayoutIds.stats_item, values);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatsRow stats = getItem(position);
        Context context = getContext();
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        int layoutId = stats.isHeader ? LayoutIds.stats_item_header : LayoutIds.stats_item;

        // convertView is ignored; a new row is inflated on every call, in whichever of the two
        // layouts the row needs.
        View row = inflater.inflate(layoutId, null);
        int titleId = stats.isHeader ? ViewIds.item_stat_title : ViewIds.item_stat_description;
        TextView titleLabel = (TextView) row.findViewById(titleId);

        // The title is a resource name looked up through CardGameUtils, not literal display text;
        // header rows put it in the header's title view.
        titleLabel.setText(CardGameUtils.getStringResource(context, stats.title));

        if (!stats.isHeader) {
            TextView pointsLabel = (TextView) row.findViewById(ViewIds.item_stat_points);
            pointsLabel.setText(stats.points);
        }
        return row;
    }
}
