/*
 * Appends the users from a reply to the activity's friend list, and shows a network-failure toast
 * on error.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class UserListCallback extends JsonHttpHandler<JsonResult<List<UserInfo>>> {
	final ChatCardMianActivity activity;

	UserListCallback(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<List<UserInfo>> result) {
		// A null reply or a null user list is ignored.
		if (result == null || result.getResult() == null) {
			return;
		}
		// Appends without clearing, so repeated replies add up in friendUsers.
		activity.friendUsers.addAll(result.getResult());
	}

	@Override
	public void onError(String message) {
		com.quamefen.android.utils.AppUtils.showToast(activity.context, "网络请求失败，请稍后重试");
	}
}
