/*
 * Opens a one-to-one chat with the shown user, or goes back instead when the page came from a chat
 * intent.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class ChatEntryClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	ChatEntryClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String type = activity.getIntent().getStringExtra("type");
		// When the intent's type is "1" and it has no receID or its receID equals lastSid, back is
		// pressed instead of starting a new MsgChatActivity. A non-numeric type makes
		// Integer.valueOf throw NumberFormatException.
		if (EmptyUtils.isNotBlank(type)) {
			if (Integer.valueOf(type) == 1) {
				if (!activity.getIntent().hasExtra("receID")
						|| activity.getIntent().getStringExtra("receID")
								.equals(activity.lastSid)) {
					activity.onBackPressed();
					return;
				}
			}
		}

		// The chat is opened with the name currently shown, lastSid as receiver and
		// conversationType 1.
		Intent intent = new Intent(activity.context, MsgChatActivity.class);
		intent.putExtra("receName", activity.nameText.getText().toString());
		intent.putExtra("receID", activity.lastSid);
		intent.putExtra("conversationType", 1);
		activity.startActivity(intent);
	}
}
