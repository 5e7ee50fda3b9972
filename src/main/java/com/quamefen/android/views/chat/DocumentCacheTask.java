/*
 * Downloads the document whose JSON sits in the message's column1 on a background thread. It then
 * stores the local path in the message text and the database, so later clicks find the file
 * locally, and opens the file.
 */
package com.quamefen.android.views.chat;

import android.content.Context;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.File;

class DocumentCacheTask extends BaseAsyncTask<String, String, File> {

	final ChatViewHolder clickListener;

	DocumentCacheTask(ChatViewHolder clickListener, Context context,
			String dialogMessgea) {
		super(context, dialogMessgea);
		this.clickListener = clickListener;
	}

	@Override
	protected File runTask(String... params) {
		File pic = null;
		DocumentDetail path = JsonUtils.fromJson(
				clickListener.message.getColumn1(), DocumentDetail.class);
		pic = HttpUtils.downloadFile(clickListener.chatActivity,
				path.getUrl(), null);
		return pic;
	}

	@Override
	protected void onResult(File file) {
		// A null result leaves the message unchanged and opens nothing.
		if (file != null) {
			// When the activity is finishing or has no database, the path is not saved, but the
			// file is still opened.
			if (clickListener.chatActivity != null
					&& !clickListener.chatActivity.isFinishing()
					&& clickListener.chatActivity.messageDb != null) {
				clickListener.message.setText(file.getPath());
				clickListener.chatActivity.messageDb
						.updateMessage(clickListener.message);
			}
			FileUtils.openFile(clickListener.chatActivity, file);
		}
	}
}
