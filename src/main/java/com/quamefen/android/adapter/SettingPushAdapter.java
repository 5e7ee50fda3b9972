/*
 * Shows push-setting departments in a list, one row each with a default icon, the department name
 * and a check box that mirrors the department's selected flag. getView inflates and tags a row
 * with a SettingPushHolder when none is recycled and reuses the tagged holder otherwise. It then
 * rebinds all three views.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.SettingPushDepartments;

import java.util.ArrayList;

public class SettingPushAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	ArrayList<SettingPushDepartments> departments;

	public SettingPushAdapter(Context context,
			ArrayList<SettingPushDepartments> departments) {
		this.context = context;
		this.departments = departments;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null; its size is the row count, with no cap.
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingPushHolder holder = null;
		if (convertView == null) {
			holder = new SettingPushHolder();
			convertView = inflater.inflate(R.layout.activity_setting_push_listview_item,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_select_item_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_message);
			convertView.setTag(holder);
		} else {
			holder = (SettingPushHolder) convertView.getTag();
		}
		// Icon, name and check state are set on every bind because a recycled row still carries
		// the last department's values.
		holder.icon.setBackgroundResource(R.drawable.sur_default);
		holder.nameText.setText(departments.get(position).getName());
		holder.checkBox.setChecked(departments.get(position).isSelected());
		if (departments.get(position).isSelected()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
}
