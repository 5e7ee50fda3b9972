/*
 * Opens UserDetailActivity when a chat avatar is clicked. It passes the sender id as "sid" and the
 * conversation type as "type", both read from the ChatMsgEntity that was set as the avatar view's
 * tag.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.ChatMsgEntity;

class ChatAvatarClickListener implements View.OnClickListener {
    final MsgChatAdapter adapter;

    ChatAvatarClickListener(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        ChatMsgEntity msg = (ChatMsgEntity) v.getTag();

        Intent it = new Intent(adapter.activity, UserDetailActivity.class);

        it.putExtra("sid", msg.getSendUserId());
        it.putExtra("type", msg.getConversationType());

        adapter.activity.startActivity(it);
    }

}
