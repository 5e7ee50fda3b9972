/*
 * Runs when the user confirms the clear-messages dialog. It deletes the current user's
 * conversations from the chat database, shows a success toast, and broadcasts the
 * conversation-change action. Cancelling does nothing.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;

class ClearMessagesConfirmListener implements ConfirmCallback{
	final SettingActivityItemClickListener outer;

	ClearMessagesConfirmListener(final SettingActivityItemClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onConfirm() {
		outer.outer.chatDbService.deleteConversationsOf(MainApplication.loadUserInfo().getSid());
		AppUtils.showToast(outer.outer.activity, "清除消息记录成功");
		// The broadcast is sent only after the deletion, so receivers that reload conversations
		// see the emptied store.
		outer.outer.activity.sendBroadcast(new Intent(
				"com.quamefen.im.conversation.change"));
	}
	
	@Override
	public void onCancel(){
		return;
	}
}
