/*
 * Supplies the call screen's keypad grid. Each list entry is a map whose "num" and "abc" values
 * fill the two labels of one inflated key cell. Cells are recycled through a CallKeypadViewHolder
 * kept in the view's tag, so inflation and view lookup happen once per cell.
 */
package com.quamefen.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.CallActivity;

import java.util.List;
import java.util.Map;

/**
 * 打电话键盘区域
 *
 */
public class CallKeypadAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private CallActivity activity;
	private List<Map<String, String>> items;

	/**
	 * 初始化
	 * @param activity			活动
	 * @param items				列表
	 */
	public CallKeypadAdapter(CallActivity activity,
			List<Map<String, String>> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled cell is available. Otherwise the holder saved by
		// setTag is reused, so both texts must be rewritten on every call or a cell would keep
		// another key's labels.
		CallKeypadViewHolder holder = null;
		if (convertView == null) {
			holder = new CallKeypadViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_call_keyboard_griditem, null);
			holder.numText = (TextView) convertView
					.findViewById(R.id.textview_call_num);
			holder.abcText = (TextView) convertView
					.findViewById(R.id.textview_call_abc);
			convertView.setTag(holder);
		} else {
			holder = (CallKeypadViewHolder) convertView.getTag();
		}
		Map<String, String> item = items.get(position);
		holder.numText.setText(item.get("num"));
		holder.abcText.setText(item.get("abc"));
		return convertView;
	}

}
