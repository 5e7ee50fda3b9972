/*
 * Applies a completed star toggle to the chat screen, reached through the click listener's own
 * reference: it flips the star flag and swaps the title icon to match.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;
import com.quamefen.android.IM.CompletionListener;

class ChatMarkToggleCallback implements CompletionListener {

	final ChatMarkClickListener activity;

	ChatMarkToggleCallback(ChatMarkClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		if (activity.activity.starStatus) {
			activity.activity.starStatus = false;
			activity.activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_g);
		} else {
			activity.activity.starStatus = true;
			activity.activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
		}
	}

	/**
	 * An error leaves flag and icon as they were.
	 */
	@Override
	public void onError(String err) {

	}

}
