/*
 * Handles the reply to adding members: success empties the shown member list and asks the activity
 * to reload it, while an error is only shown as a toast.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.utils.AppUtils;

class AddMemberCallback implements GroupOperationListener {

    final CompanySettingActivity activity;

    AddMemberCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(activity.activity, "添加成员成功");
        // Emptied before the reload, because the member-list loader appends its cards with addAll
        // rather than replacing the list.
        activity.members.clear();
        activity.refreshMembers();
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);

    }

}
