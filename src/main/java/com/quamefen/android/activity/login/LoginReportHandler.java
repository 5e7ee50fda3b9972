/*
 * Handles messages that drive the team login in LoginReportActivity. Message what 1 carries a
 * serialized organization to log in with, read from the bundle key "organization". Message what 2
 * completes a successful login.
 */
package com.quamefen.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.AppUtils;

class LoginReportHandler extends Handler {
	final LoginReportActivity activity;

	LoginReportHandler(LoginReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			Bundle bundle = msg.getData();
			Organization organization = (Organization) bundle.getSerializable("organization");
			// A message whose bundle has no organization is ignored.
			if (organization != null)
				activity.chooseTeamLogin(organization);
		}
		else if (msg.what == 2) {
			// The success path saves the global user info, starts ReceiveMessageService only if it
			// is not already running, starts the base-info sync, and then closes the activity.
			AppUtils.saveUserInfo(activity, MainApplication.userInfo);
			if (!AppUtils.isServiceRunning(activity, ReceiveMessageService.class.getName())) {
				Intent intent = new Intent(activity, ReceiveMessageService.class);
				activity.startService(intent);
			}
			AppUtils.startBaseInfoSync(activity);
			activity.finish();
		}
	}
}
