/*
 * Completion handler for a revoke request. On success it marks the message recalled through a new
 * ChatMsgService and broadcasts it on the same action that deletion uses; errors are ignored.
 */
package com.quamefen.android.views.chat;

import android.content.Intent;

import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.db.service.ChatMsgService;

class RevokeCallback implements CompletionListener {

    final ChatMsgMenu menu;

    RevokeCallback(ChatMsgMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onComplete() {
        ChatMsgService messageDb = new ChatMsgService(menu.activity);
        messageDb.recallMessage(menu.message);
        Intent intent = new Intent("com.quamefen.im.receiver.delmessage");//刷新数据
        // Receivers can tell this from a delete by the extra key, revocation instead of data.
        intent.putExtra("revocation", menu.message);
        menu.activity.sendBroadcast(intent);
    }

    @Override
    public void onError(String paramString) {
    }

}
