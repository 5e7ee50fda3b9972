/*
 * Downloads the starred file named by StarCollectDetailsActivity.content in the background. If a
 * local file results, its path goes into the message being forwarded and the ChatCardMianActivity
 * contact chooser opens. The chooser is started from the details activity with request code 567,
 * so its answer arrives in that activity's onActivityResult.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class DownloadFileTask extends BaseAsyncTask<String, String, File> {
	// 要转发的消息
	private final ChatMsgEntity entity;
	// 执行实体
	final StarCollectDetailsActivity activity;

	// 下载文件聊天
	DownloadFileTask(StarCollectDetailsActivity starCollectDetailsActivity,
			Context context, String message, ChatMsgEntity chatMsgEntity) {
		super(context, message);
		this.activity = starCollectDetailsActivity;
		this.entity = chatMsgEntity;
	}

	// 下载文件
	@Override
	protected File runTask(String... params) {
		// The source is read from the activity's content field when the task runs; params are not
		// used.
		return HttpUtils.downloadFile(activity.self, activity.content,
				(String) null);
	}

	// 错误显示
	@Override
	protected void showError() {
		AppUtils.showToast(this.activity, "文件下载失败，请稍后重试.....");
	}

	// 执行回调
	@Override
	protected void onResult(File file) {
		// A null result or a file that does not exist counts as failure and shows the same toast
		// as showError.
		if (file != null && file.exists()) {
			entity.setText(file.getPath());
			Intent chatintent = new Intent(this.activity,
					ChatCardMianActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ChatMsgEntity", entity);
			chatintent.putExtra("data", bundle);
			chatintent.putExtra("isDisplayTeamUser", true);
			chatintent.putExtra("isDisplayFirend", true);
			chatintent.putExtra("isDisplayGroup", true);
			chatintent.putExtra("isMutiCheck", false);
			chatintent.putExtra("isNearest", true);
			// 567 must match the request code checked in
			// StarCollectDetailsActivity.onActivityResult, which builds the forwarded message from
			// the chooser's answer.
			this.activity
					.startActivityForResult(
							chatintent,
							567);
			this.activity.menuWindow.dismiss();

		} else {
			AppUtils.showToast(this.activity, "文件下载失败，请稍后重试.....");
		}
	}

}
