/*
 * Caches one push-setting row's icon, name and check box views.
 */
package com.quamefen.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SettingPushHolder {
	public ImageView icon;
	public TextView nameText;
	public CheckBox checkBox;
}
