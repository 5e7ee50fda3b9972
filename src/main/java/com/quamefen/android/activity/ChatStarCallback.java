/*
 * Records a successful star request on the chat screen by setting the star flag and starred title
 * icon; an error clears only the flag, leaving the icon unchanged.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;
import com.quamefen.android.IM.CompletionListener;

class ChatStarCallback implements CompletionListener {

	final MsgChatActivity activity;

	ChatStarCallback(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
		activity.starStatus = true;
	}

	@Override
	public void onError(String err) {
		activity.starStatus = false;
	}
}
