/*
 * Receiver bound to TeamContactsFragment that rebuilds the team tree when onTeamChanged fires. It
 * empties the visible rows and the per-organization cache, then reloads the system organization's
 * top level at position 0. Under ContactsMianActivity it also refreshes the member count from the
 * local organization record.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.content.IntentFilter;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.receiver.ChangeReceiverHub;

/**
 * 团队在线联系人，有较大的变化，需要重新获取
 */
class TeamChangeReceiver extends ChangeReceiverHub {
    TeamChangeReceiver(TeamContactsFragment paramTeamContactsFragment, Context paramContext, IntentFilter paramIntentFilter) {
        super(paramContext, paramIntentFilter);
        this.owner = paramTeamContactsFragment;
    }

    @Override
    public void onTeamChanged() {
        // Both collections are cleared first so that loadChildren inserts the new top level into
        // an empty list instead of alongside stale rows and cached children.
        this.owner.items.clear();
        this.owner.dataMaps.clear();
        this.owner.loadChildren(0, MainApplication.loadUserInfo().getSysOrganization().getSid(), 1);
        // 如果是从ContactsMianActivity跳转过来的，则改变组织人数
        if ((this.owner.getActivity() instanceof ContactsMianActivity)) {
            Organization organization = this.owner.orgService.getOrganization(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
            if (organization != null) {
                this.owner.userNumberView.setText(organization.getNumber() + "");
            }
        }
    }

    final TeamContactsFragment owner;
}
