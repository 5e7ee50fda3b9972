/*
 * Handles the reply to demoting a manager: success clears the manager flag of the member at
 * selectedPosition, lowers managerCount and redraws the list; an error only shows a toast.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.utils.AppUtils;

class RemoveManagerCallback implements GroupOperationListener {

    final CompanySettingActivity activity;

    RemoveManagerCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(activity.activity, "移出管理员成功");
        activity.members.get(activity.selectedPosition).setIsManager(0);
        // Kept in step with the list so the rule that at least 2 managers are needed before one
        // can exit still holds.
        activity.managerCount--;
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }
}
