/*
 * Completes an organization switch once TeamApi reports a login. It saves
 * MainApplication.userInfo, starts ReceiveMessageService if it is not running, and starts the
 * base-info sync. It then clears the cached left menu, sends the left-menu and conversation-change
 * broadcasts, and closes the organization activity. An error only shows a toast and leaves the
 * activity open.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;

import com.quamefen.android.IM.LoginCallback;
import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

class SwitchResultHandler implements LoginCallback {
	final SwitchOrganizationListener outer;

	SwitchResultHandler(final SwitchOrganizationListener outer) {
		this.outer = outer;
	}

	@Override
	public void onLoaded(UserInfo userInfo) {
		// Saves the global MainApplication.userInfo; the userInfo parameter is not used.
		AppUtils.saveUserInfo(outer.outer.activity, MainApplication.userInfo);
		if (!AppUtils.isServiceRunning(outer.outer.activity, ReceiveMessageService.class.getName())) {
			Intent startServiceIntent = new Intent(outer.outer.activity, ReceiveMessageService.class);
			outer.outer.activity.startService(startServiceIntent);
		}
		//登录成功后，开始个人信息的同步
		AppUtils.startBaseInfoSync(outer.outer.activity);
		// leftMenu is set to null before the update broadcast goes out, so a receiver that reads
		// it finds null rather than the previous organization's menu.
		MainApplication.leftMenu = null;
		outer.outer.activity.sendBroadcast(new Intent("com.quamefen.im.leftmenu.update"));
		outer.outer.activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
		AppUtils.showToast(outer.outer.activity.activity, "数据同步中···");
		outer.outer.activity.finish();
	}

	@Override
	public void onError(String message) {
		AppUtils.showToast(outer.outer.activity.activity, "哦~(。﹏。*)切换出错了！");
	}
}
