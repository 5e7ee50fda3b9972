/*
 * Shows the chat screen's selection popup at the top of the main layout.
 */
package com.quamefen.android.activity;

import android.view.Gravity;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

class ChatMoreMenuClickListener implements View.OnClickListener {

	final MsgChatActivity activity;

	ChatMoreMenuClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The offset is a fifth of the screen width, so a 1080-pixel-wide screen places the popup
		// 216 pixels down.
		int height = AppUtils.getScreenWidth(activity.context);
		activity.selectPopup.showAtLocation((View) activity.findViewById(R.id.main), Gravity.TOP, 0, height / 5);
	}
}
