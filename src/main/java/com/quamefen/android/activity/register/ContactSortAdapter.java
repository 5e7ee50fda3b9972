/*
 * Renders rows of the contact picker's full list and ticks each row's checkbox from its stored
 * check flag. A row's letter header is hidden when its sort value equals the row above. It is
 * shown again when the sort value differs. The superclass binds name and sort. The adapter then
 * reads the same maps by position from the activity's allContacts list, which is the list the
 * activity passes in.
 */
package com.quamefen.android.activity.register;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.quamefen.android.R;

import java.util.List;
import java.util.Map;

class ContactSortAdapter extends SimpleAdapter {

	final SelectLocalContactActivity activity;

	/**
	 * 通信录联系人Adapter
	 * 
	 * @param context
	 * @param data
	 * @param resource
	 * @param from
	 * @param to
	 */
	ContactSortAdapter(
			SelectLocalContactActivity activity, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> cLastOne;
		if (position <= 0) {
			cLastOne = null;
		} else {
			cLastOne = (Map<String, Object>) activity.allContacts.get(position - 1);
		}
		final Map<String, Object> cCurrentOne = (Map<String, Object>) activity.allContacts
				.get(position);
		View v = super.getView(position, convertView, parent);
		// Example: rows 1 and 2 with sorts A and B give row 1 a hidden header (same as row 0's A)
		// and row 2 a visible one.
		if (null != cLastOne && null != cLastOne.get("sort"))
			if (String.valueOf(cLastOne.get("sort")).equals(
					String.valueOf(cCurrentOne.get("sort")))) {
				v.findViewById(R.id.textview_title).setVisibility(View.GONE);
			} else {
				v.findViewById(R.id.textview_title).setVisibility(View.VISIBLE);
			}
		// 根据checkbox状态确定是否选中
		CheckBox check = (CheckBox) v.findViewById(R.id.cb_select_item);
		// Every row map must hold a check entry. Its string form equal to "true", ignoring case,
		// checks the box; anything else clears it.
		check.setChecked(Boolean.valueOf(cCurrentOne.get("check").toString()));
		return v;
	}
}
