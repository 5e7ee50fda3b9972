/*
 * Shows a grid of selected entries, each a group, a team contact or a user info, with a name and a
 * photo loaded by sid. The mode fixed at construction decides how each cell's delete area behaves.
 * In mode 1 the delete mark is hidden. In any other mode the delete area carries its item as a tag
 * and uses the activity's click listener.
 */
package com.quamefen.android.adapter.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

/**
 * 选中的gridView adapter
 */
public class GridAdapter extends BaseAdapter {

	/**
	 * Only the first constructor sets this. The Context constructor leaves it null, so that form
	 * works only with mode 1, because every other mode reads the activity's listener in getView.
	 */
	private ChatCardMianActivity activity;
	private LayoutInflater inflater;
	private List<Object> items;
	/**
	 * Mode 1 means a display-only grid with no delete mark; every other value enables deletion
	 * wiring.
	 */
	private int mode = 0;

	public GridAdapter(ChatCardMianActivity activity, List<Object> items, int mode) {
		super();
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		this.mode = mode;
	}
	
	public GridAdapter(Context context, List<Object> items, int mode) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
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
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(
					R.layout.select_contact_girdview_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.imageview_girdview_itemicon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textview_girdview_itemname);
			holder.deleteMark = (ImageView) convertView
					.findViewById(R.id.img_delete_markView);
			holder.deleteLayout=(LinearLayout)convertView.findViewById(R.id.layout_del_del);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		Object item = items.get(position);
		// Items of any other type show an empty name and trigger no photo load.
		String cname = "";
		if (item instanceof IMGroup) {
			cname = ((IMGroup) item).getCname();
			AppUtils.loadUserPhoto(((IMGroup) item).getSid(), holder.iconView,MainApplication.loadUserInfo().getApp());
		} else if (item instanceof TeamContacts) {
			cname = ((TeamContacts) item).getCname();
			AppUtils.loadUserPhoto(((TeamContacts) item).getSid(), holder.iconView,MainApplication.loadUserInfo().getApp());
		}else if (item instanceof UserInfo) {
			cname = ((UserInfo) item).getCname();
			AppUtils.loadUserPhoto(((UserInfo) item).getSid(), holder.iconView,MainApplication.loadUserInfo().getApp());
		}
		// The mode never changes for one adapter, so recycled cells never need the mark shown
		// again.
		if (mode == 1) {
			holder.deleteMark.setVisibility(View.GONE);
		} else {
			// Tagging the delete area with its item lets the one shared listener tell which cell
			// was tapped.
			holder.deleteLayout.setTag(item);
			holder.deleteLayout.setOnClickListener(activity.clickListener);
		}

		holder.nameView.setText(cname);
		return convertView;
	}

}
