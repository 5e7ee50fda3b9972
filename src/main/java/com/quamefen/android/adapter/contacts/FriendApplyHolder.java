/*
 * Caches one friend-application row's avatar, name, message and accept button, plus the adapter
 * that created it.
 */
package com.quamefen.android.adapter.contacts;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendApplyHolder {
    ImageView avatar;
    TextView nameText;
    TextView messageText;

    Button acceptButton;
    final FriendApplyAdapter adapter;

    FriendApplyHolder(FriendApplyAdapter adapter) {
        this.adapter = adapter;
    }
}
