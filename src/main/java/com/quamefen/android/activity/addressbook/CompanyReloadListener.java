/*
 * Confirm-dialog callback whose confirm action calls demoteManager on the owning
 * CompanySettingActivity; the cancel path is empty.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.utils.ConfirmCallback;

class CompanyReloadListener implements ConfirmCallback {
    final CompanySettingActivity activity;
    
    
    CompanyReloadListener(CompanySettingActivity activity) {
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
