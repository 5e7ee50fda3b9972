/*
 * Holds the icon and label views of one plus-menu cell for reuse by ChatPlusAdapter, along with a
 * reference to that adapter.
 */
package com.quamefen.android.adapter.chat;

import android.widget.ImageView;
import android.widget.TextView;

public final class PlusItemHolder {

    final ChatPlusAdapter outer;
    public ImageView icon;
    public TextView label;

    public PlusItemHolder(ChatPlusAdapter chatPlusAdapter) {
        super();
        outer = chatPlusAdapter;
    }
}
