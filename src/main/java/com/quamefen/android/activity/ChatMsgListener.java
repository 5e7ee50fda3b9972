/*
 * Reacts to message status updates by refreshing the chat list. Progress updates go to the chat
 * screen's refresh handler as a message with what = 1 and the entity under "chatMsg", so the list
 * redraws through that handler.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.os.Message;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;

class ChatMsgListener implements MessageStatusListener{

  final MsgChatActivity activity;

  ChatMsgListener(MsgChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSent(ChatMsgEntity msgInfo) {
    activity.messageAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSendProgress(ChatMsgEntity msgInfo, long current, long total) {
    // Percent of bytes sent: 250 of 1000 gives 25.0, stored as 25 after truncation.
    double pp = (current*1.0/total)*100;
    msgInfo.setPropress((int)pp);
    Message msg =new Message();
    msg.what =1;
    Bundle b = new Bundle();
    b.putSerializable("chatMsg", msgInfo);
    msg.setData(b);
    activity.refreshHandler.sendMessage(msg);
  }

  @Override
  public void onSendError(String alert, ChatMsgEntity cmi) {
    activity.messageAdapter.notifyDataSetChanged();
  }
  
}
