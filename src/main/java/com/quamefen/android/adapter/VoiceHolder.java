package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of a voice message row.
 */
class VoiceHolder {
	final ChatMsgAdapter4 owner;
	ImageView icon;
	TextView nameText;
	TextView yyText;
	TextView timeText;
	RelativeLayout layout;

	VoiceHolder(ChatMsgAdapter4 owner) {
		this.owner = owner;
	}
}
