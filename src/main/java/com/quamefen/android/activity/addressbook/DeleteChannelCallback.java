/*
 * Confirm-dialog callback for deleting the channel: confirming calls the activity's deleteGroup
 * through the owning click listener, and cancelling does nothing.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.utils.ConfirmCallback;

class DeleteChannelCallback implements ConfirmCallback {

    final CompanySettingClickListener parent;

    DeleteChannelCallback(CompanySettingClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.deleteGroup();
    }

    @Override
    public void onCancel() {

    }
}
