/*
 * Removes the item stored in the clicked view's tag from the selection and refreshes the adapters
 * so every list shows the change.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ItemDeleteClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Object item = view.getTag();
		activity.removeSelected(item);
		activity.refreshAdapters();
	}
}
