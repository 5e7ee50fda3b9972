/*
 * Confirm callback for leaving the channel: confirming calls the activity's removeMember and then
 * dismisses exitDialog; cancelling does nothing.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.utils.ConfirmCallback;

class ExitChannelCallback implements ConfirmCallback {

    final CompanySettingActivity activity;

    ExitChannelCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.removeMember();
        activity.exitDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
