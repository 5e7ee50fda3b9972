/*
 * Reports on a message send started from UserDetailActivity; progress updates are ignored.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

class SendMessageCallback implements MessageStatusListener {

	final UserDetailActivity activity;

	SendMessageCallback(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSent(ChatMsgEntity message) {
		// Only a non-null message counts as success: the "com.quamefen.im.conversation.change"
		// broadcast is sent before the success toast. A null message is reported as a failure, the
		// same as onSendError.
		if (message != null) {
			Intent intent = new Intent("com.quamefen.im.conversation.change");
			activity.sendBroadcast(intent);
			AppUtils.showToast(activity.context, "发送成功");
		} else {
			AppUtils.showToast(activity.context, "发送失败");
		}
	}

	@Override
	public void onSendError(String reason, ChatMsgEntity message) {
		AppUtils.showToast(activity.context, "发送失败");
	}

	@Override
	public void onSendProgress(ChatMsgEntity message, long total, long count) {

	}
}
