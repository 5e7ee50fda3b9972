/*
 * Rebuilds the recent-contacts list from a server reply of messages. On success it clears the
 * nearest items, then turns each group message into a group entry and each one-to-one message from
 * another user into a user entry. Entries are added through the nearest adapter, which is redrawn
 * once at the end. A null or unsuccessful reply leaves the list as it was, and errors are ignored.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class ServerMessageCallback extends JsonHttpHandler<JsonResult<List<ServerMessage>>> {
	final ChatCardMianActivity activity;

	ServerMessageCallback(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<List<ServerMessage>> jsonResult) {
		if (jsonResult != null && jsonResult.isSuccess()) {
			activity.nearestItems.clear();
			for (int j = 0; j < jsonResult.getResult().size(); j++) {
				ServerMessage serverMessage = jsonResult.getResult().get(j);
				// Message type "2" becomes a group and type "1" a user; any other type is skipped.
				if (serverMessage.getMsgType().equals("2")) {
					IMGroup group = new IMGroup();
					group.setSid(serverMessage.getSenderSid());
					group.setCname(serverMessage.getSenderCname());
					// A group type of "1" also copies the organisation sid, and any other
					// non-blank value is stored as "2". For example, "3" becomes "2". A blank
					// group type leaves the type unset.
					if (EmptyUtils.isNotBlank(serverMessage.getGroupType())) {
						if (serverMessage.getGroupType().equals("1")) {
							group.setType("1");
							group.setOrganizationSid(serverMessage.getSysOrganizationSid());
						} else {
							group.setType("2");
						}
					}
					activity.nearestAdapter.addItem(group);
				} else if (serverMessage.getMsgType().equals("1") && !MainApplication.loadUserInfo().getSid().equals(serverMessage.getSenderSid())) {
					UserInfo userInfo = new UserInfo();
					userInfo.setSid(serverMessage.getSenderSid());
					userInfo.setCname(serverMessage.getSenderCname());
					activity.nearestAdapter.addItem(userInfo);
				}
			}
			activity.nearestAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String error) {
	}
}
