/*
 * Listens for friend-change broadcasts on the given context and filter. The base hub's
 * onFriendChanged runs first, then the fragment's friend list is reloaded through loadFriends.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.content.IntentFilter;

import com.quamefen.android.receiver.ChangeReceiverHub;

class FriendChangeReceiver extends ChangeReceiverHub {

    private final FriendsFragment fragment;

    FriendChangeReceiver(FriendsFragment fragment, Context context, IntentFilter filter) {
        super(context, filter);
        this.fragment = fragment;
    }

    @Override
    public void onFriendChanged() {
        super.onFriendChanged();
        fragment.loadFriends();
    }
}
