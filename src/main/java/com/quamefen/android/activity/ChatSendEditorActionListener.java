/*
 * Sends the input text when the Enter key is pressed in the chat input.
 */
package com.quamefen.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quamefen.android.utils.AppUtils;

class ChatSendEditorActionListener implements TextView.OnEditorActionListener {

	final MsgChatActivity activity;

	ChatSendEditorActionListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Action id 0 is EditorInfo.IME_NULL, reported for Enter; reacting only to ACTION_DOWN
		// keeps one press from sending twice.
		if (actionId == 0 && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.inVoiceMode = false;
			String text = activity.inputEdit.getText().toString();
			// Any non-empty text is sent, whitespace included; empty text shows a toast, and
			// either way the key is consumed.
			if (text.length() > 0) {
				activity.sendText(text, 0);
			} else {
				AppUtils.showToast(activity.context, "发送内容不能为空");
			}
			return true;
		}
		return false;
	}

}
