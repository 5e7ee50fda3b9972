/*
 * Downloads a voice message by its fileName on a background thread. A non-empty result has its
 * path stored in the message and database, then sent as what 1 to the holder's playHandler, which
 * calls playVoice.
 */
package com.quamefen.android.views.chat;

import android.content.Context;
import android.os.Message;

import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class VoiceDownloadTask extends BaseAsyncTask<String, String, File> {

	final ChatViewHolder clickListener;

	VoiceDownloadTask(ChatViewHolder clickListener, Context context,
			String dialogMessgea) {
		super(context, dialogMessgea);
		this.clickListener = clickListener;
	}

	@Override
	protected File runTask(String... params) {
		return HttpUtils.downloadFile(clickListener.chatActivity,
				clickListener.message.getFileName(), null);
	}

	@Override
	protected void onResult(File file) {
		// A null, missing or zero-length file is ignored, so nothing plays.
		if (file != null && file.exists() && file.length() != 0) {
			// The database update is skipped when the activity is finishing or has no database,
			// but playback is still requested; playVoice then checks the activity itself.
			if (clickListener.chatActivity != null
					&& !clickListener.chatActivity.isFinishing()
					&& clickListener.chatActivity.messageDb != null) {
				clickListener.message.setText(file.getPath());
				clickListener.chatActivity.messageDb
						.updateMessage(clickListener.message);
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = file.getPath();
			clickListener.playHandler.sendMessage(msg);
		}
	}
}
