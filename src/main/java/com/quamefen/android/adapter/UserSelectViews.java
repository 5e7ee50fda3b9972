/*
 * Holds the views of one UserSelectAdapter row, stored as the row's tag for recycling.
 */
package com.quamefen.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择通讯录联系人列容器
 * 
 */
class UserSelectViews {

	public ImageView icon;
	public TextView nameText;
	public CheckBox checkBox;
	public LinearLayout layout;

}
