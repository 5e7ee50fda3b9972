/*
 * Handles the reply to removing a member: success names the removed member in a toast, empties the
 * member list and reloads it; an error only shows the message.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.utils.AppUtils;

class RemoveMemberCallback implements GroupOperationListener {

    final CompanySettingActivity activity;

    RemoveMemberCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // memberName must already hold the removed member's name when this reply arrives.
        AppUtils.showToast(activity.activity, "已经把" + activity.memberName + "踢出本群");
        activity.members.clear();
        activity.refreshMembers();
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }

}
