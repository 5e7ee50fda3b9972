/*
 * Confirm callback for leaving a group. For groupType 1 it recounts the managers in the activity's
 * members list into managerCount and calls quitGroup only when at least two exist; otherwise it
 * shows a toast asking for another manager to be promoted. Other group types quit directly, and
 * every branch dismisses exitDialog.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;

class QuitGroupListener implements ConfirmCallback {
    final CompanySettingActivity activity;
    
    QuitGroupListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onConfirm() {
	if (activity.groupType == 1) {
	    activity.managerCount = 0;
	    for (int i = 0; i < activity.members.size(); i++) {
		UserCard bean = activity.members.get(i);
		if (bean.isManager()) {
		    // managerCount starts from zero on each confirm, so only the current managers are counted.
		    activity.managerCount++;
		    Logger.logError("numberOfManager-" + activity.managerCount);
		}
		
	    }
	    
	    
	    // Example: members with a single manager give a count of 1, so the toast shows and the
	    // user stays; two managers give 2 and quitGroup runs.
	    if (activity.managerCount >= 2) {
		activity.quitGroup();
		activity.exitDialog.dismiss();
	    } else {
		AppUtils.showToast(activity.activity, "需提升管理员才能退出");
		activity.exitDialog.dismiss();
	    }
	} else {
	    activity.quitGroup();
	    activity.exitDialog.dismiss();
	}
	
    }
    
    @Override
    public void onCancel() {
    }
    
}
