/*
 * Opens UserDetailActivity for the sender of the message stored in the clicked avatar's tag,
 * passing the sender id as the "sid" extra. The adapter sets that tag on each bind.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.ChatMsgEntity;

class UserAvatarClickListener implements View.OnClickListener {
	final SearchChatContentAdapter adapter;

	UserAvatarClickListener(SearchChatContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ChatMsgEntity msg = (ChatMsgEntity) v.getTag();
		Intent intent = new Intent(adapter.activity,UserDetailActivity.class);
		intent.putExtra("sid", msg.getSendUserId());
		adapter.activity.startActivity(intent);
	}
}
