/*
 * Caches a selection row's avatar, name, checkbox and row layout for SelectContactAdapter's view
 * reuse.
 */
package com.quamefen.android.adapter.select;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectContactViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public CheckBox checkBox;
	public LinearLayout layout;
}
