/*
 * Closes the plus grid, face pager and page indicator together and restores the face button's
 * default icon, leaving the keyboard and input mode untouched.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;

class ChatPanelHideClickListener implements View.OnClickListener {

	final MsgChatActivity activity;

	ChatPanelHideClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MsgChatActivity.plusGrid.setVisibility(View.GONE);
		activity.pageSelectLayout.setVisibility(View.GONE);
		activity.facePager.setVisibility(View.GONE);
		activity.faceButton.setImageResource(R.drawable.chat_send_facesmile1);
	}
}
