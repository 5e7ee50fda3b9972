/*
 * Handles the reply to promoting a member to manager: on success it flags the member at the
 * activity's selectedPosition as a manager, redraws the list and raises managerCount; on error it
 * only shows the message.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.utils.AppUtils;

class AddManagerCallback implements GroupOperationListener {

    final CompanySettingActivity activity;

    AddManagerCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(activity.activity, "提升管理员成功");
        activity.members.get(activity.selectedPosition).setIsManager(1);
        activity.memberAdapter.notifyDataSetChanged();
        // managerCount decides whether a manager may leave the channel (at least 2 required), so
        // each promotion must be counted here.
        activity.managerCount++;
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }
}
