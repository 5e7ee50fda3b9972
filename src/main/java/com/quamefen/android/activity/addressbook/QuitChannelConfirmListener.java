package com.quamefen.android.activity.addressbook;

import com.quamefen.android.utils.ConfirmCallback;

/**
 * Dialog callback that calls quitGroup on the owning CompanySettingActivity only when the user
 * confirms.
 */
class QuitChannelConfirmListener implements ConfirmCallback {
    
    final CompanySettingActivity activity;
    
    QuitChannelConfirmListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onConfirm() {
	// Runs only when the user confirms leaving; cancelling leaves the membership unchanged.
	activity.quitGroup();
    }
    
    @Override
    public void onCancel() {
    }
    
}
