/*
 * Message-status listener that broadcasts a conversation-change intent each time a message
 * finishes sending. Progress updates and send errors are ignored.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;

class ConversationChangeCallback implements MessageStatusListener {

    final CompanySettingActivity activity;

    ConversationChangeCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(ChatMsgEntity message) {
        Intent intent = new Intent("com.quamefen.im.conversation.change");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onSendProgress(ChatMsgEntity message, long current, long max) {

    }

    @Override
    public void onSendError(String error, ChatMsgEntity message) {

    }

}
