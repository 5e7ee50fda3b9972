/*
 * Uses the clicked view's tag as the item to drop from the selection, then refreshes the adapters
 * to redraw the lists.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ItemRemoveClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Object item = view.getTag();
		activity.removeSelected(item);
		activity.refreshAdapters();
	}
}
