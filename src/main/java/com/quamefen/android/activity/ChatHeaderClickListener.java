/*
 * Handles the chat title bar's buttons: the second opens message search for this conversation, the
 * third opens details depending on conversation type, and the first and fourth do nothing.
 * Conversation type 2 goes to group settings, using the group cached on the chat screen, and type
 * 1 goes to the user's detail page; other types are ignored.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.addressbook.CompanySettingActivity;
import com.quamefen.android.activity.search.SearchChatActivity;
import com.quamefen.android.widget.HeadTitleCallback;

class ChatHeaderClickListener implements HeadTitleCallback {

	final MsgChatActivity activity;

	ChatHeaderClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstButtonClick(View v) {
	}

	@Override
	public void onSecondButtonClick(View v) {
		Intent searchIntent = new Intent(activity.context, SearchChatActivity.class);
		searchIntent.putExtra("mRecId", activity.receiverId);
		searchIntent.putExtra("conversationType", activity.conversationType);
		activity.startActivity(searchIntent);
	}

	@Override
	public void onThirdButtonClick(View v) {
		if (activity.conversationType == 2) {
			// 查看讨论组
			if (activity.group == null) {
				activity.group = activity.contactDb.getGroup(activity.receiverId);
			} else {
				Intent chatInfoIntent = new Intent(activity.context, CompanySettingActivity.class);
				// The group's type is passed boxed as an Integer under "grouptype", and request
				// code 177 identifies the settings screen's result.
				chatInfoIntent.putExtra("grouptype", Integer.valueOf(activity.group.getType()));
				chatInfoIntent.putExtra("receName", activity.receiverName);
				chatInfoIntent.putExtra("receID", activity.receiverId);
				activity.startActivityForResult(chatInfoIntent, 177);
			}
		} else if (activity.conversationType == 1) {
			Intent userlay = new Intent(activity.context, UserDetailActivity.class);
			userlay.putExtra("sid", activity.receiverId);
			// The type is sent as a string, "1" here.
			userlay.putExtra("type", activity.conversationType + "");
			activity.startActivity(userlay);
		}
	}

	@Override
	public void onFourthButtonClick(View v) {
	}
}
