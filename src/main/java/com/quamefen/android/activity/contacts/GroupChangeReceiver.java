/*
 * Listens for group-info broadcasts. After the base hub's handling, it calls loadGroups, which
 * redraws from the database and asks the server again.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.content.IntentFilter;

import com.quamefen.android.receiver.ChangeReceiverHub;

class GroupChangeReceiver extends ChangeReceiverHub {

    private final GroupsFragment fragment;

    GroupChangeReceiver(GroupsFragment fragment, Context context, IntentFilter filter) {
        super(context, filter);
        this.fragment = fragment;
    }

    @Override
    public void onGroupInfoChanged() {
        super.onGroupInfoChanged();
        fragment.loadGroups();
    }
}
