/*
 * Leaves voice mode and hides the plus grid, face pager and page indicator, resets the face button
 * icon, then scrolls the message list to its last entry.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;

class ChatPanelResetClickListener implements View.OnClickListener {

	final MsgChatActivity activity;

	ChatPanelResetClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inVoiceMode = false;
		MsgChatActivity.plusGrid.setVisibility(View.GONE);
		activity.facePager.setVisibility(View.GONE);
		activity.pageSelectLayout.setVisibility(View.GONE);
		activity.faceButton.setImageResource(R.drawable.chat_send_facesmile1);
		activity.listView.setSelection(activity.messages.size() - 1);
	}

}
