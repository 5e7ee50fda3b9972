package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * Reports "true" for a successful result; an unsuccessful or missing one and transport errors
 * reach onFailure.
 */
class SearchTelStatusCallback extends JsonHttpHandler<JsonResult<String>> {
	final UserApi api;

	SearchTelStatusCallback(UserApi api, FriendStatusListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final FriendStatusListener callback;

	@Override
	public void handleResult(JsonResult<String> result) {
		if (result != null && result.isSuccess()) {
			callback.onSuccess("true");
		} else {
			callback.onFailure(result != null ? result.getMsg() : "修改失败");
		}
	}

	@Override
	public void onError(String error) {
		callback.onFailure(error);
	}
}
