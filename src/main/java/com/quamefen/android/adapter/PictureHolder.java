/*
 * Holds the views of a type 2 or 4 search row; for type 4 the picture caption is also made
 * visible.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PictureHolder {
	final SearchMessageAdapter owner;
	ImageView icon;
	TextView nameText;
	TextView picText;
	ImageView picIcon;
	TextView timeText;
	RelativeLayout layout;

	PictureHolder(SearchMessageAdapter owner) {
		this.owner = owner;
	}
}
