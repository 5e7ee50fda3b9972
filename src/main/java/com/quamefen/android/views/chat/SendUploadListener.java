/*
 * Send button for the save dialog. It passes the remote key and the menu's file name joined by a
 * comma, the displayed name, and the static share title and content to DocumentApi.dumpMyself,
 * then closes the dialog; TransferCallback reports the outcome.
 */
package com.quamefen.android.views.chat;

import android.view.View;

import com.quamefen.android.IM.DocumentApi;

class SendUploadListener implements View.OnClickListener {
	final ChatMsgMenu menu;
	private final String type;
	SendUploadListener(ChatMsgMenu menu, String key) {
		this.menu = menu;
		this.type = key;
	}
	@Override
	public void onClick(View v) {
		DocumentApi.getInstance(menu.activity)
		.dumpMyself("文件转存中...",type+","+menu.fileName, menu.nameEdit.getText().toString(),"", menu.shareTitle,menu.shareContent,menu.message.getSid(), new TransferCallback(SendUploadListener.this));
		menu.uploadDialog.dismiss();
	}
}
