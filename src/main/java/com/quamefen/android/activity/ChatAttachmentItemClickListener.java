/*
 * Opens the attachment action picked in the chat's plus grid, but only while the device has a
 * network connection; otherwise it asks the chat screen to show its network error. The document,
 * image and location actions hand off to helpers or screens. The card and warning actions start
 * screens whose results return to the chat screen under distinct request codes.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.chat.FileSelector;

/**
 * Attachment grid; positions map to document, image, location, card and warning center in that
 * order, as ChatPlusAdapter labels them.
 */
class ChatAttachmentItemClickListener implements AdapterView.OnItemClickListener {

	final MsgChatActivity activity;

	ChatAttachmentItemClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// 判断网络
		if (AppUtils.isNetworkConnected(activity.context)) {
			// Positions 0 to 4 are handled; any other position does nothing.
			switch (position) {
			case 0: // 发送文档
				FileSelector.selectFile(activity);
				break;
			case 1: // 选择本地图片
				CameraUtils.pickFromAlbum(activity.context);
				break;
			case 2: // 位置
				Intent locationIntent = new Intent(activity.context, ChatBaiDuLocationActivity.class);
				// Request code 4 lets the chat screen's result handling recognise the returned
				// location.
				activity.startActivityForResult(locationIntent, 4);
				break;
			case 3: // 发送名片
				Intent cardIntent = new Intent(activity.context, ChatCardMianActivity.class);
				// The card picker is asked to show team users and friends and to allow several
				// selections.
				cardIntent.putExtra("isDisplayTeamUser", true);
				cardIntent.putExtra("isDisplayFirend", true);
				cardIntent.putExtra("isMutiCheck", true);
				// Request code 7 identifies the picked cards when the result comes back.
				activity.startActivityForResult(cardIntent, 7);
				break;
			case 4:// 警讯中心
				Intent warnIntent = new Intent(activity.context, WarnContactActivity.class);
				// The current team id goes along, and request code 6 identifies this screen's
				// result.
				warnIntent.putExtra("TeamId", activity.teamId);
				activity.startActivityForResult(warnIntent, 6);
				break;
			default:
				break;
			}
		} else {
			activity.showNetworkError();
		}
	}
}
