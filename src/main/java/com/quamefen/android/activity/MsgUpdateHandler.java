/*
 * Handler that forwards a chat message's progress to the adapter; only messages whose what is 1
 * are handled.
 */
package com.quamefen.android.activity;

import android.os.Handler;
import android.os.Message;

import com.quamefen.android.entity.ChatMsgEntity;

class MsgUpdateHandler extends Handler
{
	final MsgChatActivity activity;

	MsgUpdateHandler(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1)
		{
			// indexOf finds the row by ChatMsgEntity equality and gives -1 when the entity is
			// absent.
			ChatMsgEntity localChatMsgEntity = (ChatMsgEntity)paramMessage.getData().getSerializable("chatMsg");
			// Skips the update while the list is empty.
			if (this.activity.messages.size() != 0)
			{
				this.activity.messageAdapter.updateProgress(this.activity.messages.indexOf(localChatMsgEntity), localChatMsgEntity);
			}
		}
	}
}
