package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * This reports success with "true" for any result, including null or unsuccessful ones. Only
 * transport errors reach onFailure.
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
		callback.onSuccess("true");
	}

	@Override
	public void onError(String error) {
		callback.onFailure(error);
	}
}
