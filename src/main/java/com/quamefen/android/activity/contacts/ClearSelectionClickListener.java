/*
 * Empties the activity's selected list, removes every chosen-item view from the selection strip,
 * hides that strip and the confirm button, then redraws the adapters so no row stays checked.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ClearSelectionClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectedItems.clear();
		ChatCardMianActivity.selectLayout.removeAllViews();
		ChatCardMianActivity.testLayout.setVisibility(View.GONE);
		ChatCardMianActivity.sureButton.setVisibility(View.GONE);
		activity.refreshAdapters();
	}
}
