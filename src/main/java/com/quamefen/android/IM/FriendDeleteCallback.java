/*
 * Reports a friend removal. Success calls onComplete with no data. A failure passes the server's
 * message, or a fixed text when the reply is null, and a transport error passes its own text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class FriendDeleteCallback extends JsonHttpHandler<JsonResult<String>> {
	final FriendApi api;

	FriendDeleteCallback(FriendApi api, ActionListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final ActionListener callback;

	@Override
	public void handleResult(JsonResult<String> result) {
		if (result != null && result.isSuccess()) {
			callback.onComplete();
		} else {
			callback.onError(result != null ? result.getMsg() : "操作失败，请稍后重试");
		}
	}

	@Override
	public void onError(String error) {
		callback.onError(error);
	}
}
