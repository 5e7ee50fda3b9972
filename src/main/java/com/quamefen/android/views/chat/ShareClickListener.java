/*
 * Clears the three static share fields and opens DocumentShareActivity with request code 8, so
 * values from an earlier share are not sent unless they are set again.
 */
package com.quamefen.android.views.chat;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.documentlibrary.DocumentShareActivity;

class ShareClickListener implements View.OnClickListener {
	final ChatMsgMenu menu;
	ShareClickListener(ChatMsgMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		ChatMsgMenu.shareTitle = "";
		ChatMsgMenu.shareContent = "";
		ChatMsgMenu.shareUrl = "";
		Intent intent = new Intent(menu.activity,DocumentShareActivity.class);
		menu.activity.startActivityForResult(intent,8);
	}
}
