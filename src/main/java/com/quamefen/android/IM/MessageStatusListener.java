package com.quamefen.android.IM;

import com.quamefen.android.entity.ChatMsgEntity;

/**
 * 消息发送监听器
 * 
 */
public interface MessageStatusListener {

	/**
	 * 消息发送成功
	 * 
	 * @param message
	 */
	public void onSent(ChatMsgEntity message);

	/**
	 * 消息发送失败
	 * 
	 * @param msg
	 */
	public void onSendError(String msg, ChatMsgEntity message);

	/**
	 * 消息发送进度
	 */
	public void onSendProgress(ChatMsgEntity msg, long progress, long total);
}
