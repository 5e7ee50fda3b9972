/*
 * Countdown that drives the progress bar and icon of a voice bubble. The constructor finds the bar
 * and icon in the bubble view and shows the _2 icon frame. Each tick sets progress from the
 * seconds left, and onFinish resets progress, restores the _1 icon and clears the activity's
 * voiceRecorder reference.
 */
package com.quamefen.android.views.chat;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.Logger;

public class VoiceRecordTimer extends CountDownTimer {
	private ProgressBar progressBar;
	final ChatViewHolder holder;
	private ChatMsgEntity message;
	public VoiceRecordTimer(ChatViewHolder holder,long millisInFuture, long countDownInterval,ChatMsgEntity message,View view) {
		super(millisInFuture, countDownInterval);
		this.holder = holder;
		this.message = message;
		// With a null view the bar stays null and holder.voiceImage is left as it was, which the
		// null checks below allow for.
		if(view != null){
			progressBar = (ProgressBar) view.findViewById(R.id.progress_yx);
			holder.voiceImage = (ImageView) view.findViewById(R.id.img_chat_voice);
			if(!message.isReceive()){
				holder.voiceImage.setImageResource(R.drawable.chat_voice_white_r_2);
			}else{
				holder.voiceImage.setImageResource(R.drawable.chat_voice_white_l_2);
			}
		}
	}
	public void stopRecording() {
		this.message.setPropress(Integer.valueOf(holder.message.getRecordTime()));
		if(progressBar!=null){
			progressBar.setProgress(this.message.getPropress());
		}
		// CountDownTimer.cancel does not call onFinish, so it is run directly to reset the bar and
		// icon and clear the activity reference.
		cancel();
		onFinish();
		Logger.logInfo("onCancel");
	}
	public ChatMsgEntity getMessage() {
		return holder.message;
	}
	@Override
	public void onFinish() {
		this.message.setPropress(0);
		if(progressBar!=null){
			progressBar.setProgress(this.message.getPropress());
		}
		if(holder.voiceImage!=null){
			if(!holder.message.isReceive()){
				holder.voiceImage.setImageResource(R.drawable.chat_voice_white_r_1);
			}else{
				holder.voiceImage.setImageResource(R.drawable.chat_voice_white_l_1);
			}
		}
		Logger.logInfo("onFinish");
		holder.chatActivity.voiceRecorder = null;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		long temp = millisUntilFinished /1000;
		// Progress counts up from the record time. With record time "10" and 7500 ms left, 7500 /
		// 1000 is 7, so progress is 10 - 7 + 1 = 4.
		holder.message.setPropress(Integer.valueOf(holder.message.getRecordTime())-(int)temp+1);
		if(progressBar!=null){
			progressBar.setProgress(Integer.valueOf(holder.message.getPropress()));
		}
		Logger.logInfo("onTick");
	}
}
