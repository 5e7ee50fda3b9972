/*
 * Holds the views of a type 3 search row, whose voice block the adapter makes visible when it
 * inflates the row.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VoiceHolder {
	final SearchMessageAdapter owner;
	ImageView icon;
	TextView nameText;
	TextView yyText;
	TextView timeText;
	RelativeLayout layout;

	VoiceHolder(SearchMessageAdapter owner) {
		this.owner = owner;
	}
}
