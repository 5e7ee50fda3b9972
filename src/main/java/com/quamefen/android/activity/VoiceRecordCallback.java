/*
 * Recorder listener for the chat screen's voice input. Each way a recording ends (too short, saved
 * or cancelled) cancels and drops the progress thread, restores the microphone and record buttons,
 * and hides the voice overlay. It also sets recordMinutes to 0 and recordState to 2. A saved
 * recording with a nonzero count becomes an outgoing type-3 message that is appended and handed to
 * saveAndSend. Amplitude readings pick a level frame through micHandler.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.RecordListener;

import java.io.File;
import java.util.UUID;

class VoiceRecordCallback implements RecordListener
{
	final MsgChatActivity activity;

	VoiceRecordCallback(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onTooShort()
	{
		AppUtils.showToast(this.activity.context, "时间太短");
		// The null check lets this run whether or not the progress thread was started, and
		// clearing the field keeps a later callback from cancelling it again.
		if (this.activity.recordThread != null)
		{
			this.activity.recordThread.cancel();
			this.activity.recordThread = null;
		}
		this.activity.voiceButton.setBackgroundResource(R.drawable.chat_btn_micro);
		this.activity.recordButton.setBackgroundResource(R.drawable.chat_btn_record);
		this.activity.voiceLayout.setVisibility(View.GONE);
		this.activity.recordMinutes = 0;
		this.activity.recordState = 2;
	}

	@Override
	public void onTick(int paramInt)
	{
	}

	@Override
	public void onSaved(File paramFile, int paramInt)
	{
		this.activity.voiceButton.setBackgroundResource(R.drawable.chat_btn_micro);
		this.activity.recordButton.setBackgroundResource(R.drawable.chat_btn_record);
		if (this.activity.recordThread != null)
		{
			this.activity.recordThread.cancel();
			this.activity.recordThread = null;
		}
		this.activity.voiceLayout.setVisibility(View.GONE);
		// recordMinutes is the count RecordProgressThread increments once per pass, so a recording
		// ended before the first pass completes is not sent.
		if (this.activity.recordMinutes != 0)
		{
			// A fresh UUID identifies the message; MsgChatReceiver matches deleted and revoked
			// messages by this uuid.
			String str1 = UUID.randomUUID().toString();
			ChatMsgEntity localChatMsgEntity = new ChatMsgEntity();
			localChatMsgEntity.setUuid(str1);
			localChatMsgEntity.setReceive(false);
			localChatMsgEntity.setText(this.activity.recordPath);
			localChatMsgEntity.setType("3");
			localChatMsgEntity.setRecId(this.activity.receiverId);
			localChatMsgEntity.setSendUserId(this.activity.senderId);
			localChatMsgEntity.setTeamId(this.activity.teamId);
			localChatMsgEntity.setDate(DateUtils.getCurrentDateTime());
			localChatMsgEntity.setIsStatus(2);
			localChatMsgEntity.setRecordTime(new StringBuilder(String.valueOf(this.activity.recordMinutes)).toString());
			// Appended to the list first so it shows at once, then passed on to be stored and
			// sent.
			this.activity.appendMessage(localChatMsgEntity);
			this.activity.saveAndSend(localChatMsgEntity);
		}
		// A dropped recording ends the same way as a sent one, so voice input is ready again.
		this.activity.delSoundLayout.setVisibility(View.GONE);
		this.activity.recordMinutes = 0;
		this.activity.recordState = 2;
	}

	@Override
	public void onStarted()
	{
	}

	/**
	 * Levels below 69 give frame 0, 69–74 frame 1, 75–81 frame 2, 82–89 frame 3, and 90 or more
	 * frame 4; e.g. 80 sends 2.
	 */
	@Override
	public void onAmplitude(int paramInt)
	{
		// picks one of five microphone level frames
		if (paramInt < 69)
			this.activity.micHandler.sendEmptyMessage(0);
		else if (paramInt < 75)
			this.activity.micHandler.sendEmptyMessage(1);
		else if (paramInt < 82)
			this.activity.micHandler.sendEmptyMessage(2);
		else if (paramInt < 90)
			this.activity.micHandler.sendEmptyMessage(3);
		else
			this.activity.micHandler.sendEmptyMessage(4);
	}

	@Override
	public void onError()
	{
	}

	@Override
	public void onCancelled()
	{
		this.activity.voiceButton.setBackgroundResource(R.drawable.chat_btn_micro);
		this.activity.recordButton.setBackgroundResource(R.drawable.chat_btn_record);
		AppUtils.showToast(this.activity.context, "取消");
		if (this.activity.recordThread != null)
		{
			this.activity.recordThread.cancel();
			this.activity.recordThread = null;
		}
		this.activity.voiceLayout.setVisibility(View.GONE);
		this.activity.recordMinutes = 0;
		this.activity.recordState = 2;
	}
}
