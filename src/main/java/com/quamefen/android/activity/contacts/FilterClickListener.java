/*
 * Confirms the current selection through the activity, the same step a single-mode row tap takes.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	FilterClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.confirmSelection();
	}
}
