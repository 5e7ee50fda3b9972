/*
 * Toggles the star mark on the conversation by sending a request through ImSender; the star flag
 * and icon change only when ChatMarkToggleCallback reports completion.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.ImSender;

class ChatMarkClickListener implements View.OnClickListener {

	final MsgChatActivity activity;

	ChatMarkClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// A one-to-one conversation whose receiver id is "1" cannot be marked.
		if (1 == activity.conversationType && "1".equals(activity.receiverId)) {
			return;
		}
		// Sends 0 to remove a current star and 1 to add one.
		int opt = activity.starStatus ? 0 : 1;
		ImSender.getInstance(activity.context).sendIndexed("", activity.conversationKind, activity.receiverId, activity.receiverName, opt, new ChatMarkToggleCallback(this));
	}
}
