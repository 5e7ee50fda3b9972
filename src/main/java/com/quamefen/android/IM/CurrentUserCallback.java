/*
 * Turns the reply to the current-user query into listener calls: a successful result passes its
 * SysUser payload to onUser, while a missing or failed result sends a fixed message to onFailure
 * and a transport error sends its own text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.SysUser;
import com.quamefen.android.utils.JsonHttpHandler;

class CurrentUserCallback extends JsonHttpHandler<JsonResult<SysUser>> {
	final UserApi api;

	CurrentUserCallback(UserApi api, UserQueryListener callback) {
		this.api = api;
		this.callback = callback;
	}

	private final UserQueryListener callback;

	@Override
	public void handleResult(JsonResult<SysUser> result) {
		if (result != null && result.isSuccess()) {
			callback.onUser(result.getResult());
		} else {
			callback.onFailure("数据请求失败");
		}
	}

	@Override
	public void onError(String error) {
		callback.onFailure(error);
	}
}
