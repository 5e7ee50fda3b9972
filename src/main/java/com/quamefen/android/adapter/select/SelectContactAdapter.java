/*
 * Binds team contacts to selectable rows that show an avatar, a name and a checkbox mirroring each
 * contact's checked flag. Row views are reused through a holder in each row's tag. Both the row
 * layout and the checkbox are tagged with their contact, so click handlers outside the adapter can
 * map a tap back to its data.
 */
package com.quamefen.android.adapter.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人适配器
 */
public class SelectContactAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, so passing null there makes
	 * getCount throw.
	 */
	private List<TeamContacts> contacts = new ArrayList<TeamContacts>();
	private Context context;
	private LayoutInflater inflater;

	public SelectContactAdapter(Context context, List<TeamContacts> contacts) {
		this.context = context;
		this.contacts = contacts;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the whole backing list and redraws. The list is stored as given, so later changes
	 * to it appear on the next redraw.
	 */
	public void setContacts(List<TeamContacts> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectContactViewHolder holder;
		if (convertView == null) {
			holder = new SelectContactViewHolder();
			convertView = inflater.inflate(R.layout.select_contact_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_select_item_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_select_item_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_select_item);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layoutid);
			convertView.setTag(holder);
		} else {
			holder = (SelectContactViewHolder) convertView.getTag();
		}

		TeamContacts c = contacts.get(position);
		AppUtils.loadUserPhoto(c.getSid(), holder.iconView,MainApplication.loadUserInfo().getApp());
		holder.nameView.setText(c.getCname());
		// The box is set from the contact on every bind, overriding whatever state a recycled row
		// last showed.
		holder.checkBox.setChecked(c.isChecked());
		if (c.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Both views carry the contact at this position, so either can act as the tap target.
		holder.layout.setTag(contacts.get(position));
		holder.checkBox.setTag(contacts.get(position));
		return convertView;
	}

}
