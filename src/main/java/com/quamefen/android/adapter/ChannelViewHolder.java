/*
 * Holds one channel row's views, including the section header and its bottom line, so getView can
 * toggle them without repeated lookups.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
    TextView headView;
    TextView channelName;
    ImageView icon;
    ImageView arrowIcon;
    CheckBox checkBox;
    TextView lineView;
    View titleBottomLine;
    final ChannelListAdapter adapter;

    ChannelViewHolder(ChannelListAdapter channellistadapter) {
        adapter = channellistadapter;
    }
}
