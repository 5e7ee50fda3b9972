/*
 * Handles the outcome of the login started by LoginClickListener. On success it starts
 * ReceiveMessageService if that service is not running; otherwise it broadcasts a status intent
 * with messageStop set to false to the running service. On failure it logs out and shows a retry
 * toast.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.IM.LoginCallback;
import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

class LoginResultListener implements LoginCallback
{
	final LoginClickListener owner;

	LoginResultListener(LoginClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoaded(UserInfo info)
	{
		if (!AppUtils.isServiceRunning(owner.activity, ReceiveMessageService.class.getName()))
		{
			Intent intent = new Intent(owner.activity, ReceiveMessageService.class);
			owner.activity.startService(intent);
		} else
		{
			Intent intent = new Intent("com.quamefen.receiver.message.status");
			intent.putExtra("messageStop", false); // 恢复接收消息
			owner.activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onError(String msg)
	{
		AppUtils.logout(owner.activity);
		AppUtils.showToast(owner.activity, "登录失败，稍后重试");
	}
}
