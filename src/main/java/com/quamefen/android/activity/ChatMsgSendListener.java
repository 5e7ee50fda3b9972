/*
 * Updates the chat list as an outgoing message is sent, fails or progresses. Success and failure
 * refresh the adapter and scroll to the last row, and failure also toasts the alert. Only type 5
 * and type 2 messages report progress, as a what = 1 message carrying the entity to the chat
 * screen's refresh handler.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.os.Message;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.utils.AppUtils;

class ChatMsgSendListener implements MessageStatusListener{

  final MsgChatActivity activity;

  ChatMsgSendListener(MsgChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSent(ChatMsgEntity msgInfo) {
    // A null message causes no refresh or scroll.
    if (msgInfo != null) {
      activity.messageAdapter.notifyDataSetChanged();
      activity.listView.setSelection(activity.listView.getCount() - 1);
    }
  }

  @Override
  public void onSendProgress(ChatMsgEntity msgInfo, long current, long total) {
    // The type must be a numeric string, or Integer.valueOf throws NumberFormatException.
    int msgType = Integer.valueOf(msgInfo.getType());
    if (msgType == 5 || msgType == 2) {
      // 300 of 1200 bytes gives 25.0, stored as 25.
      double pp = (current*1.0/total) * 100;
      msgInfo.setPropress((int) pp);
      Message msg =new Message();
      msg.what = 1;
      Bundle b = new Bundle();
      b.putSerializable("chatMsg", msgInfo);
      msg.setData(b);
      activity.refreshHandler.sendMessage(msg);
    }
  }

  @Override
  public void onSendError(String alert, ChatMsgEntity cmi) {
    activity.messageAdapter.notifyDataSetChanged();
    activity.listView.setSelection(activity.listView.getCount() - 1);
    AppUtils.showToast(activity.context, alert);
  }
  
}
