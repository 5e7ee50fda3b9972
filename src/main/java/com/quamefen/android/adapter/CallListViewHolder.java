package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views of one contact item, stored as the row's tag.
 */
class CallListViewHolder {
    ImageView headIcon;
    TextView nameView;
    TextView commentView;
    TextView timeView;
    ImageView markIcon;
    TextView orgView;
    ImageView callIcon;
    final TeamContactsAdapter2 adapter;

    CallListViewHolder(TeamContactsAdapter2 teamcontactsadapter2) {
        adapter = teamcontactsadapter2;
    }
}
