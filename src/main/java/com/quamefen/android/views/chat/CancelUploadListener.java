/*
 * Cancel button handler for the save dialog: it closes the menu's uploadDialog and shows a
 * cancellation toast without sending anything.
 */
package com.quamefen.android.views.chat;

import android.view.View;

import com.quamefen.android.utils.AppUtils;

class CancelUploadListener implements View.OnClickListener {
	final ChatMsgMenu menu;
	CancelUploadListener(ChatMsgMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		menu.uploadDialog.dismiss();
		AppUtils.showToast(menu.activity, "取消上传");
	}
}
