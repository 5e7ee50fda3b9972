/*
 * Passes the server's password-change result to the listener untouched, including null or failed
 * results, so the listener decides what success means. A transport error goes to onFailure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class PasswordChangeCallback extends JsonHttpHandler<JsonResult<String>> {
	final UserApi api;

	PasswordChangeCallback(UserApi api, PasswordChangeListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final PasswordChangeListener callback;

	@Override
	public void handleResult(JsonResult<String> result) {
		callback.onResult(result);
	}

	@Override
	public void onError(String error) {
		callback.onFailure(error);
	}
}
