/*
 * Confirm-dialog callback that asks the owning CompanySettingActivity to demote a manager when the
 * user confirms; cancelling does nothing.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.utils.ConfirmCallback;

class CompanyLoadListener implements ConfirmCallback {
    final CompanySettingActivity activity;
    
    
    CompanyLoadListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onConfirm() {
	activity.demoteManager();
    }
    
    @Override
    public void onCancel() {
    }
    
}
