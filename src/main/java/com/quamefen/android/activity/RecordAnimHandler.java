/*
 * Swaps the recording microphone image; message.what indexes micIcons directly, and
 * VoiceRecordCallback sends values 0 to 4.
 */
package com.quamefen.android.activity;

import android.os.Handler;
import android.os.Message;

class RecordAnimHandler extends Handler
{
	final MsgChatActivity activity;

	RecordAnimHandler(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		this.activity.redioImage.setImageResource(MsgChatActivity.micIcons[paramMessage.what]);
	}
}
