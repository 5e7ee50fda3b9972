package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of a file message row, taken from the shared layout.
 */
class FileHolder {
	final ChatMsgAdapter4 owner;
	ImageView icon;
	TextView nameText;
	TextView timeText;
	TextView fileText;
	ImageView fileIcon;
	RelativeLayout layout;

	FileHolder(ChatMsgAdapter4 owner) {
		this.owner = owner;
	}
}
