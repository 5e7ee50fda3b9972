/*
 * Deselects the item carried as the clicked view's tag, then refreshes all adapters; the view must
 * hold that item as its tag.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ItemActionClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Object item = view.getTag();
		activity.removeSelected(item);
		activity.refreshAdapters();
	}
}
