/*
 * Drives hold-to-record voice messages on the voice button, deferring each step 300 ms through
 * Runnable tasks. Press starts a recording, and release stops or cancels it. Dragging past 100
 * pixels above the button marks it for cancel, and a cancelled touch stops or cancels the same
 * way. Without a network only the error is shown.
 */
package com.quamefen.android.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

class ChatVoiceTouchListener implements View.OnTouchListener {

	final MsgChatActivity activity;

	ChatVoiceTouchListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (AppUtils.isNetworkConnected(activity.context)) {
			 switch (event.getAction()) {
			 case MotionEvent.ACTION_DOWN: // 按下

				 activity.voiceButton.setBackgroundResource(R.drawable.chat_btn_micro2);
				 AppUtils.playSound(activity.context, R.raw.startluyin);
				 // Every task waits the same 300 ms on this thread's looper, so tasks run in
				 // posting order and the start task runs before its release task.
				 new Handler().postDelayed(new VoiceRecordStartTask(this), 300);
				 break;

			 case MotionEvent.ACTION_UP: // 抬起
				 new Handler().postDelayed(new VoiceRecordReleaseTask(this), 300);
				 break;
			 case MotionEvent.ACTION_MOVE: // 滑动

				 if (event.getY() < -100) {
					 activity.recordState = 2;
					 new Handler().postDelayed(new VoiceCancelHighlightTask(this), 300);
				 } else {
					 // Moving back below the threshold sets state 0 again, so release stops and
					 // keeps the recording.
					 activity.recordState = 0;
					 new Handler().postDelayed(new VoiceCancelUnhighlightTask(this), 300);
				 }
				 break;
			 case MotionEvent.ACTION_CANCEL: // 离开
				 new Handler().postDelayed(new VoiceRecordCancelTask(this), 300);
				 break;
			 }
		} else {
			activity.showNetworkError();
		}
		return true;
	}
}
