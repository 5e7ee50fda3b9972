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
		// Position indexes the contact list directly, so the adapter must present that list in the
		// same order.
		Object item = activity.contactList.get(i);
		// In multi-select mode the checkbox toggles selection; otherwise one tap selects the item
		// and closes the filter.
		if (activity.multiSelectMode) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select_item);
			boolean isChecked = checkBox.isChecked();
			if (isChecked) {
				checkBox.setChecked(false);
				activity.deselectItem(item);
			} else {
				checkBox.setChecked(true);
				activity.selectItem(item);
			}
		} else {
			activity.selectItem(item);
			activity.dismissFilter();
		}
		// Refresh only when the contact view is active and has entries.
		if (activity.inContactView && EmptyUtils.isCollectionNotEmpty(activity.contactList)) {
			activity.contactAdapter.notifyDataSetChanged();
		}
	}
}
