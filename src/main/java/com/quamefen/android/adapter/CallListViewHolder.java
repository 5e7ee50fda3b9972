/*
 * Holds the seven views of one call-list row and is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallListViewHolder {
    ImageView headIcon;
    TextView nameView;
    TextView commentView;
    TextView timeView;
    ImageView markIcon;
    TextView orgView;
    ImageView callIcon;
    final CallListAdapter adapter;

    CallListViewHolder(CallListAdapter callListAdapter) {
        adapter = callListAdapter;
    }
}
