/*
 * Confirms or cancels sending the file the chat screen holds as pending, after the user has named
 * it. On confirm a file message is built from the edited name, the pending file and the
 * conversation fields, saved through persistMessage, then shown through appendMessage. Cancel
 * drops the pending file.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.uuid.UuidGenerator;

class ChatFileSendCallback implements ConfirmCallback {

	final MsgChatActivity activity;

	ChatFileSendCallback(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

		// A blank name only shows a toast and leaves the pending file set.
		if (EmptyUtils.isBlank(activity.fileNameEdit.getText().toString())) {
			AppUtils.showToast(activity.context, "文件名称不能为空");
		} else {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setType("5"); // 文件类型
			entity.setReceive(false);                // 发送消息
			entity.setText(activity.pendingFile.getPath()); // 本地文件路径
			entity.setFileAlias(activity.fileNameEdit.getText().toString()); // 文件别名
			// The stored name is the alias plus the kept extension, so "report" and ".pdf" give
			// "report.pdf".
			entity.setFileName(activity.fileNameEdit.getText().toString() + activity.fileExtension);
			entity.setRecId(activity.receiverId);
			entity.setSendUserId(activity.senderId);
			entity.setTeamId(activity.teamId);
			entity.setDate(DateUtils.getCurrentDateTime());
			entity.setIsStatus(2);
			entity.setUuid(UuidGenerator.generate());
			entity.setConversationType(String.valueOf(activity.conversationType));
			// Column2 holds the formatted size of the pending file.
			entity.setColumn2(FileUtils.formatFileSize(activity.pendingFile.length())); // 文件大小
			Logger.logError(FileUtils.formatFileSize(activity.pendingFile.length()) + "--文件大小");
			// The message is saved before it is added to the visible list.
			activity.persistMessage(entity);
			activity.appendMessage(entity);
			activity.forwardName = activity.fileNameEdit.getText().toString();
		}

	}

	@Override
	public void onCancel() {
		// Cancelling clears the pending file and shows a toast; nothing is saved or added to the
		// list.
		activity.pendingFile = null;
		AppUtils.showToast(activity.context, "取消上传");
	}

}
