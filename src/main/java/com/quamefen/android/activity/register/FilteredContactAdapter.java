/*
 * Renders the contact picker's search results, always hiding the letter header because filtered
 * rows are not grouped. Each row's checkbox is set from its map's check flag. Rows are read by
 * position from the activity's filteredContacts, the same list the activity passes to the
 * superclass, so positions line up.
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

class FilteredContactAdapter extends SimpleAdapter {

	final SelectLocalContactActivity activity;

	/**
	 * 过滤后的通信录联系人Adapter
	 * 
	 * @param context
	 * @param data
	 * @param resource
	 * @param from
	 * @param to
	 */
	FilteredContactAdapter(
			SelectLocalContactActivity activity, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 当前数据
		final Map<String, Object> cCurrentOne = (Map<String, Object>) activity.filteredContacts
				.get(position);
		View v = super.getView(position, convertView, parent);
		// 控制首字母头信息
		v.findViewById(R.id.textview_title).setVisibility(View.GONE);
		// 根据checkbox状态确定是否选中
		CheckBox check = (CheckBox) v.findViewById(R.id.cb_select_item);
		// filteredContacts holds the same map objects as allContacts, so a check flag changed on
		// one list shows on the other.
		check.setChecked(Boolean.valueOf(cCurrentOne.get("check").toString()));
		return v;
	}
}
