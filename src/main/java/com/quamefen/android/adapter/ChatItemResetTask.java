/*
 * Puts a chat row of ChatMsgAdapter into its loading state: the row's progress, time, content,
 * name and revoke views are hidden, and only the loading text is shown.
 */
package com.quamefen.android.adapter;

import android.view.View;

class ChatItemResetTask implements Runnable {
	final ChatMsgAdapter row;

	ChatItemResetTask(ChatMsgAdapter rowx) {
		row = rowx;
	}

	@Override
	public void run() {

		row.holder.progressDisplay.setVisibility(View.GONE);
		row.holder.timeText.setVisibility(View.GONE);
		row.holder.contentView.setVisibility(View.GONE);
		row.holder.nameText.setVisibility(View.GONE);
		// 撤销消息
		row.holder.revokeText.setVisibility(View.GONE);
		row.holder.loadingText.setVisibility(View.VISIBLE);
	}

}
