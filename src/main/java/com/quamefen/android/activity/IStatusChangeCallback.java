package com.quamefen.android.activity;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;

/**
 * Told of every change of an upload's sending state (progress, sent, failed) with the message.
 */
abstract class IStatusChangeCallback implements MessageStatusListener {

	public abstract void onStatusChange(Object object);

	@Override
	public void onSent(ChatMsgEntity message) {
		onStatusChange(message);
	}

	@Override
	public void onSendError(String msg, ChatMsgEntity message) {
		onStatusChange(message);
	}

	@Override
	public void onSendProgress(ChatMsgEntity msg, long progress, long total) {
		onStatusChange(msg);
	}
}
