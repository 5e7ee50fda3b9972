/*
 * Holds the views of a type 7 search row, inflated from the card layout rather than the shared
 * message row layout.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchCardHolder {
	final SearchMessageAdapter owner;
	ImageView icon;
	TextView nameText;
	ImageView mpIcon;
	TextView mpNameText;
	TextView gsText;
	TextView dhText;
	TextView timeText;
	RelativeLayout layout;

	SearchCardHolder(SearchMessageAdapter owner) {
		this.owner = owner;
	}
}
