/*
 * Handles the server's user info reply when sending a contact card. It marks the user as a friend
 * (type 1) or not (type 0) by looking up the current user and this user in the contact database,
 * then passes the user to sendContactCard. A missing result and a request error each show a
 * network failure toast.
 */
package com.quamefen.android.activity;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class ChatUserInfoCallback extends JsonHttpHandler<JsonResult<UserInfo>> {

	final MsgChatActivity activity;

	ChatUserInfoCallback(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<UserInfo> result) {
		if (result != null && result.getResult() != null) {
			// A response is used only when it carries a user, since info is dereferenced below.
			UserInfo info = result.getResult();
			// 判断是否为好友
			boolean isFriend = activity.contactDb.existsFriend(MainApplication.loadUserInfo().getSid(), info.getSid());
			info.setType(isFriend == true ? 1 : 0);
			activity.sendContactCard(info);
		} else {
			AppUtils.showToast(activity.context, "网络连接失败");
		}
	}

	@Override
	public void onError(String errMsg) {
		AppUtils.showToast(activity.context, "网络连接失败,稍后重试!");
	}
}
