/*
 * Deselects the item held in the clicked view's tag and redraws the selected grid. It redraws the
 * nearest list only when that list is in use and non-empty, so its checkboxes stay in step.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class ItemToggleClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	ItemToggleClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Object item = view.getTag();
		activity.removeSelected(item);
		activity.gridAdapter.notifyDataSetChanged();
		if (activity.isNearest && EmptyUtils.isCollectionNotEmpty(activity.nearestItems)) {
			activity.nearestAdapter.notifyDataSetChanged();
		}
	}
}
