package com.quamefen.android.IM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息接收状态广播: messageStop=true 停止轮询(退出登录), false 恢复接收消息
 */
class MessageStatusReceiver extends BroadcastReceiver {
	final ReceiveMessageService service;

	MessageStatusReceiver(ReceiveMessageService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.loggedOut = intent.getBooleanExtra("messageStop", false);
	}
}
