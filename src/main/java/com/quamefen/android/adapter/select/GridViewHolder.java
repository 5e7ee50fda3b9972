/*
 * Caches a grid cell's icon, name, delete mark and delete area for GridAdapter's view reuse.
 */
package com.quamefen.android.adapter.select;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public ImageView deleteMark;
	public LinearLayout deleteLayout;
}
