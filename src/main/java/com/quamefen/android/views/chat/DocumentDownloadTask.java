/*
 * Downloads the document whose url is in the JSON of the message's column1 on a background thread
 * and opens it. Unlike DocumentCacheTask, it does not store the local path in the message.
 */
package com.quamefen.android.views.chat;

import android.content.Context;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.File;

class DocumentDownloadTask extends BaseAsyncTask<String, String, File> {

	final ChatViewHolder clickListener;

	DocumentDownloadTask(ChatViewHolder clickListener, Context context,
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
		// Nothing is opened when the download returns null.
		if (file != null) {
			FileUtils.openFile(clickListener.chatActivity, file);
		}
	}
}
