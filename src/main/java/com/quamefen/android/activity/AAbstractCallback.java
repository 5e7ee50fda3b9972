package com.quamefen.android.activity;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.entity.ChatMsgEntity;

/**
 * 聊天界面的通用请求回调: 把消息发送状态和请求结果转为 onSuccess / onFailed / onExecuting
 */
abstract class AAbstractCallback implements MessageStatusListener, CompletionListener {

	public abstract void onPreExecute(Object entity);

	/**
	 * Empty by default; override it only where progress is shown.
	 */
	public void onExecuting(Object current, Object total) {
	}

	public abstract void onSuccess(Object result);

	public abstract void onFailed(Object error);

	@Override
	public void onSent(ChatMsgEntity message) {
		onSuccess(message);
	}

	@Override
	public void onSendError(String msg, ChatMsgEntity message) {
		// Only the error text reaches onFailed; the failed message itself is dropped.
		onFailed(msg);
	}

	@Override
	public void onSendProgress(ChatMsgEntity msg, long progress, long total) {
		onExecuting(progress, total);
	}

	@Override
	public void onComplete() {
		// A completion carries no payload, so subclasses must accept a null result in onSuccess.
		onSuccess(null);
	}

	@Override
	public void onError(String error) {
		onFailed(error);
	}
}
