/*
 * Reports the outcome of accepting or rejecting a friend request. A successful result hands its
 * FriendApply to onSuccess, a missing or failed one reports a fixed retry message, and a transport
 * error passes its own text to onError.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class FriendApplyResultCallback extends
		JsonHttpHandler<JsonResult<FriendApply>> {
	final FriendApi api;

	FriendApplyResultCallback(FriendApi api, FriendApplyListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final FriendApplyListener callback;

	@Override
	public void handleResult(JsonResult<FriendApply> result) {
		if (result != null && result.isSuccess()) {
			callback.onSuccess(result.getResult());
		} else {
			callback.onError("处理失败，请稍后重试.....");
		}
	}

	@Override
	public void onError(String error) {
		callback.onError(error);
	}
}
