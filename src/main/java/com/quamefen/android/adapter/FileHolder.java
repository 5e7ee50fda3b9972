/*
 * Holds the views of one file-type row in the message search list, including the file block the
 * adapter makes visible.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FileHolder {
	final SearchMessageAdapter owner;
	ImageView icon;
	TextView nameText;
	TextView timeText;
	TextView fileText;
	ImageView fileIcon;
	RelativeLayout layout;

	FileHolder(SearchMessageAdapter owner) {
		this.owner = owner;
	}
}
