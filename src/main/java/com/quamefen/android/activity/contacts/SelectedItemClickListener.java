/*
 * Handles taps in the selected-items grid. The position indexes activity.selectedItems, and that
 * item is deselected.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.utils.EmptyUtils;

class SelectedItemClickListener implements AdapterView.OnItemClickListener {
	final ChatCardMianActivity activity;

	SelectedItemClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.selectedItems.get(position);
		activity.removeSelected(item);
		// The grid is always redrawn; the nearest list is redrawn only when it is in use and has
		// entries, so its checkboxes clear too.
		activity.gridAdapter.notifyDataSetChanged();
		if (activity.isNearest && EmptyUtils.isCollectionNotEmpty(activity.nearestItems)) {
			activity.nearestAdapter.notifyDataSetChanged();
		}
	}
}
