/*
 * Reports a remark change. Success calls onComplete, while a failed reply and a transport error
 * both give onError the same fixed text, so the transport error's own text is dropped.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class FriendRemarkCallback extends JsonHttpHandler<JsonResult<String>> {
	final FriendApi api;

	FriendRemarkCallback(FriendApi api, ActionListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final ActionListener callback;

	@Override
	public void handleResult(JsonResult<String> result) {
		if (result != null && result.isSuccess()) {
			callback.onComplete();
		} else {
			callback.onError("请求失败");
		}
	}

	@Override
	public void onError(String error) {
		callback.onError("请求失败");
	}
}
