/*
 * Handles taps on rows of the nearest-contacts list, where the tapped position indexes
 * activity.nearestItems.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ChatCardMianActivity activity;

	ContactItemClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Object item = activity.nearestItems.get(i);
		// In multi-check mode the row's current checkbox state decides the action, so the checkbox
		// and the selected list flip together. In single mode the item is added and the selection
		// is confirmed at once.
		if (activity.isMultiCheck) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select_item);
			boolean isChecked = checkBox.isChecked();
			if (isChecked) {
				checkBox.setChecked(false);
				activity.removeSelected(item);
			} else {
				checkBox.setChecked(true);
				activity.addSelected(item);
			}
		} else {
			activity.addSelected(item);
			activity.confirmSelection();
		}
		// Redraws the nearest list only when it is in use and has entries, so its checkboxes
		// follow the selection.
		if (activity.isNearest && EmptyUtils.isCollectionNotEmpty(activity.nearestItems)) {
			activity.nearestAdapter.notifyDataSetChanged();
		}
	}
}
