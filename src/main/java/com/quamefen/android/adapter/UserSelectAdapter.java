/*
 * Lists contact cards for WarnContactActivity, each row with a name, a checkbox reflecting the
 * card's selected flag, and a photo. Rows are recycled through a UserSelectViews holder kept as
 * the view tag. For rows past the first, the photo is loaded through UserInfoDao and AppUtils. The
 * adapter only displays selection; it sets no listener and changes no card.
 */
package com.quamefen.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.WarnContactActivity;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通讯录联系人列表页面
 */
public class UserSelectAdapter extends BaseAdapter {

	/**
	 * 数据集
	 */
	List<UserCard> users = new ArrayList<UserCard>();

	private UserInfoDao userDao;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;
	WarnContactActivity activity;

	/**
	 * 构造方法
	 */
	public UserSelectAdapter(WarnContactActivity context, List<UserCard> listItems) {

		this.activity = context;

		// The caller's list itself is kept, so changes to it appear after notifyDataSetChanged.
		this.users = listItems;

		inflater = LayoutInflater.from(context);

		// One DAO per adapter, queried on every bind of rows past the first.
		this.userDao = new UserInfoDao(context);
	}

	@Override
	public int getCount() {

		return users.size();
	}

	@Override
	public Object getItem(int position) {

		return users.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserSelectViews views;
		// A new row and holder are built only when there is no view to recycle; otherwise the
		// holder stored in the tag is reused.
		if (convertView == null) {
			views = new UserSelectViews();
			convertView = inflater.inflate(R.layout.select_contact_item, null);

			views.icon = (ImageView) convertView.findViewById(R.id.img_select_item_icon);
			views.nameText = (TextView) convertView.findViewById(R.id.tv_select_item_name);
			views.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_item);
			views.layout = (LinearLayout) convertView.findViewById(R.id.layoutid);
			convertView.setTag(views);

		} else {
			views = (UserSelectViews) convertView.getTag();
		}

		views.nameText.setText(users.get(position).getCname());
		// Every bind overwrites the name and check state, so recycled rows never keep another
		// card's values.
		views.checkBox.setChecked(users.get(position).isSelected());

		// Position 0 skips photo loading, so a recycled icon there is reset to the default one.
		if (position != 0) {
			UserInfo user = userDao.findBySid(users.get(position).getSid());
			// The app value comes from the locally stored user and falls back to "10" when no
			// record exists for the sid.
			AppUtils.loadUserPhoto(users.get(position).getSid(), views.icon, user != null ? user.getApp() : "10");
		} else {
			views.icon.setImageResource(R.drawable.sur_default);
		}

		return convertView;
	}
}
