/*
 * Forwards the string payload of a successful result to a ResultListener. A missing or
 * unsuccessful result reports the fixed text "xx", and a transport error passes its own message.
 * The OnlineUsers reference is stored alongside the listener.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class StringResultCallback extends JsonHttpHandler<JsonResult<String>> {
	final OnlineUsers service;

	StringResultCallback(OnlineUsers service, ResultListener callback) {
		this.service = service;
		this.callback = callback;
	}

	private final ResultListener callback;
	
	@Override
	public void handleResult(JsonResult<String> result) {
		if (result != null && result.isSuccess()) {
			callback.onSuccess(result.getResult());
		} else {
			callback.onFailure("xx");
		}
	}

	@Override
	public void onError(String error) {
		callback.onFailure(error);
	}
}
