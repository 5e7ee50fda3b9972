/*
 * Push-notification switch handler: it does nothing while the activity has no group; otherwise it
 * stores the switch state in the group's push flag, saves the group, and broadcasts the updated
 * group. It then writes a conversation entry through contactService and broadcasts a
 * conversation-change action.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quamefen.android.MainApplication;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CompanySettingActivity activity;
    
    PushSwitchListener(CompanySettingActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	if (activity.group != null) {
	    // Checked maps to 1 and unchecked to 0.
	    if (isChecked) {
		activity.group.setIsPushMessage(1);
	    } else {
		activity.group.setIsPushMessage(0);
	    }
	    activity.groupDao.update(activity.group);
	    activity.groupDao.update(activity.group);
	    // The broadcast follows the save and carries the updated group object as the "group"
	    // extra.
	    Intent intent = new Intent("com.quamefen.group.info.change");
	    intent.putExtra("group", activity.group);
	    activity.sendBroadcast(intent);
	    
	    activity.contactService.saveChatMessage(MainApplication.loadUserInfo().getSid(), activity.group.getSid(), activity.group.getCname(), 2);
	    activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
	}
    }
    
}
