/*
 * Holds a type 1, 6 or 10 search row's views, read back from the row's tag when the row is bound.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationHolder {
	final SearchMessageAdapter owner;
	ImageView icon;
	TextView nameText;
	TextView positionText;
	TextView timeText;
	RelativeLayout layout;

	LocationHolder(SearchMessageAdapter owner) {
		this.owner = owner;
	}
}
