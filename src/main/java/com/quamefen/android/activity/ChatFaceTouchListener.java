/*
 * Closes the input panels when a touch starts outside the plus grid: the keyboard is hidden, the
 * face pager, plus grid and page indicator are set to GONE, and the face button gets its default
 * icon.
 */
package com.quamefen.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quamefen.android.R;

class ChatFaceTouchListener implements View.OnTouchListener {

	final MsgChatActivity activity;

	ChatFaceTouchListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.isOutsideGrid(MsgChatActivity.plusGrid, event)) {
				activity.hideKeyboard();
				activity.facePager.setVisibility(View.GONE);
				activity.faceButton.setImageResource(R.drawable.chat_send_facesmile1);
				MsgChatActivity.plusGrid.setVisibility(View.GONE);
				activity.pageSelectLayout.setVisibility(View.GONE);
			}
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}

}
