/*
 * Handles the server's reply to one outgoing chat message. It writes the server sid and the
 * returned content back into the message, stores its status through ChatMsgService, and reports to
 * the MessageStatusListener. For image (type 2) and file (type 5) messages it also keeps upload
 * progress in MainApplication's sharedData map under the message uuid. When that entry holds a
 * second listener under "object" and a message copy under "data", that listener gets the same
 * progress, success or error, and the entry is removed after success or error. Status 0 marks a
 * message as sent and 1 as failed.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.HashMap;
import java.util.Map;

class MessageSendCallback extends JsonHttpHandler<JsonResult<ServerMessage>> {
	final MessageSender sender;
	private final ChatMsgEntity entity;
	private final ChatMsgService dbService;
	private final MessageStatusListener listener;
	private final Context context;

	MessageSendCallback(MessageSender sender, ChatMsgEntity entity,
			ChatMsgService dbService, MessageStatusListener listener,
			Context context) {
		this.sender = sender;
		this.entity = entity;
		this.dbService = dbService;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Raw byte counts go to the main listener first. For types 2 and 5, sharedData and the entry
	 * for this uuid are created on demand, so progress is recorded even before any observer
	 * attaches.
	 */
	@Override
	public void onProgress(long progress, long total) {
		super.onProgress(progress, total);
		listener.onSendProgress(entity, progress, total);
		// 图片,文件
		if (Integer.valueOf(entity.getType()) == 2
				|| Integer.valueOf(entity.getType()) == 5) {
			if (MainApplication.getInstance() != null) {
				if (MainApplication.getInstance().sharedData == null) {
					MainApplication.getInstance().sharedData = new HashMap<String, Map<String, Object>>();
				}
				if (!MainApplication.getInstance().sharedData.containsKey(entity
						.getUuid())) {
					MainApplication.getInstance().sharedData.put(entity
							.getUuid(), new HashMap<String, Object>());
				}
				Map<String, Object> imgData = MainApplication
						.getInstance().sharedData.get(entity
						.getUuid());
				// The progress is stored as a whole percentage: 512 of 2048 bytes gives 512 * 1.0
				// / 2048 * 100 = 25.
				imgData.put("progress", (int) (progress * 1.0 / total * 100));
				imgData.put("file", entity.getText());
				if (imgData.containsKey("object")) {
					ChatMsgEntity chatMsg = (ChatMsgEntity) imgData.get("data");
					((MessageStatusListener) imgData.get("object"))
							.onSendProgress(chatMsg, progress, total);
				}
			}
		}
	}

	/**
	 * Success needs both the success flag and a non-null payload. Only then are the sid and the
	 * per-type content copied in, and this happens before the database update and onSent so that
	 * both see the final values.
	 */
	@Override
	public void handleResult(JsonResult<ServerMessage> result) {
		if (null != result) {
			if (result.isSuccess() && result.getResult() != null) {
				entity.setSid(result.getResult().getSid());
				entity.setIsStatus(0);
				// The type is parsed from its string form, so a non-numeric type throws
				// NumberFormatException here.
				switch (Integer.valueOf(entity.getType())) {// 回填服务器返回的内容
				case 2:// 图片消息
					entity.setFileName(result.getResult().getContent());
					break;
				case 3:// 语音消息
					// Voice content is split on commas and is used only when there are exactly two
					// parts. For example, "v.amr,12" gives the file name "v.amr" and the record
					// time "12", while one part or three parts leave both unchanged.
					if (EmptyUtils.isNotBlank(result.getResult().getContent())) {
						String[] content = result.getResult().getContent()
								.split(",");
						if (content.length == 2) {
							entity.setFileName(content[0]);
							entity.setRecordTime(content[1]);
						}
					}
					break;
				case 4:// 地图消息
					// For map content, only the first comma-separated part is kept, as the file
					// name.
					if (EmptyUtils.isNotBlank(result.getResult().getContent())) {
						String[] content = result.getResult().getContent()
								.split(",");
						if (content.length > 0) {
							entity.setFileName(content[0]);
						}
					}
					break;
				case 5:// 文件消息
					entity.setColumn1(result.getResult().getContent());
					break;
				case 7:
					entity.setText(result.getResult().getContent());
					break;
				default:
					break;
				}
				// A full update stores the sid and the filled-in content, whereas the failure
				// paths below save only the status through updateStatus.
				dbService.updateMessage(entity);
				listener.onSent(entity);

				// 图片,文件
				if (Integer.valueOf(entity.getType()) == 2
						|| Integer.valueOf(entity.getType()) == 5) {
					// The observer's copy gets the returned content in column1 for both images and
					// files, while the main entity of an image stores that content as its file
					// name instead.
					if (MainApplication.getInstance() != null
							&& MainApplication.getInstance().sharedData != null) {
						Map<String, Object> imgData = MainApplication
								.getInstance().sharedData.get(entity.getUuid());
						if (imgData != null && imgData.containsKey("object")) {
							ChatMsgEntity chatMsg = (ChatMsgEntity) imgData
									.get("data");
							chatMsg.setColumn1(result.getResult().getContent());
							chatMsg.setIsStatus(0);
							((MessageStatusListener) imgData.get("object"))
									.onSent(chatMsg);
							MainApplication.getInstance().sharedData
									.remove(chatMsg
											.getUuid());
						}
					}
				}
			} else {
				// 返回数据错误
				if (null != result
						&& Integer.valueOf(entity.getConversationType()) == 99) {
					// For a mass send (conversation type 99), an unsuccessful reply still counts
					// as sent: status 0 is saved and onSent fires.
					entity.setIsStatus(0);
					dbService.updateMessage(entity);
					listener.onSent(entity);
				} else {
					// Any other failure marks status 1, saves only the status, and passes the
					// server's message to onSendError.
					entity.setIsStatus(1);
					dbService.updateStatus(entity);
					listener.onSendError(result.getMsg(), entity);
				}
			}
			// The sound plays for every non-null reply, whether it succeeded or failed, but not
			// for a null reply or a transport error.
			AppUtils.playSound(context, R.raw.chatsuccess);
		} else {
			// 返回数据异常
			entity.setIsStatus(1);
			// A null reply counts as a failure: the message gets status 1 and a fixed error text,
			// and the shared observer is told the same before its entry is dropped.
			dbService.updateStatus(entity);
			listener.onSendError("数据返回异常", entity);
			// 图片,文件
			if (Integer.valueOf(entity.getType()) == 2
					|| Integer.valueOf(entity.getType()) == 5) {
				if (MainApplication.getInstance() != null
						&& MainApplication.getInstance().sharedData != null) {
					Map<String, Object> imgData = MainApplication.getInstance().sharedData
							.get(entity.getUuid());
					if (imgData != null && imgData.containsKey("object")) {
						ChatMsgEntity chatMsg = (ChatMsgEntity) imgData
								.get("data");
						chatMsg.setIsStatus(1);
						((MessageStatusListener) imgData.get("object"))
								.onSendError("数据返回异常", chatMsg);
						MainApplication.getInstance().sharedData.remove(chatMsg
								.getUuid());
					}
				}
			}
		}
	}

	/**
	 * A transport failure marks the message failed with the transport's error text and notifies
	 * the shared observer in the same way.
	 */
	@Override
	public void onError(String error) {
		entity.setIsStatus(1);
		dbService.updateStatus(entity);
		listener.onSendError(error, entity);

		// 图片,文件
		if (Integer.valueOf(entity.getType()) == 2
				|| Integer.valueOf(entity.getType()) == 5) {
			if (MainApplication.getInstance() != null
					&& MainApplication.getInstance().sharedData != null) {
				Map<String, Object> imgData = MainApplication.getInstance().sharedData
						.get(entity.getUuid());
				if (imgData != null && imgData.containsKey("object")) {
					ChatMsgEntity chatMsg = (ChatMsgEntity) imgData.get("data");
					chatMsg.setIsStatus(1);
					((MessageStatusListener) imgData.get("object")).onSendError(
							error, chatMsg);
					MainApplication.getInstance().sharedData.remove(chatMsg
							.getUuid());
				}
			}
		}
	}

	/**
	 * At finish, an entry that still holds an observer is treated as failed: its copy gets status
	 * 1 and an empty error message, and the entry is removed. Entries already removed by the
	 * handlers above are left untouched.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		// 图片,文件
		if (Integer.valueOf(entity.getType()) == 2
				|| Integer.valueOf(entity.getType()) == 5) {
			if (MainApplication.getInstance() != null
					&& MainApplication.getInstance().sharedData != null) {
				Map<String, Object> imgData = MainApplication.getInstance().sharedData
						.get(entity.getUuid());
				if (imgData != null && imgData.containsKey("object")) {
					ChatMsgEntity chatMsg = (ChatMsgEntity) imgData.get("data");
					chatMsg.setIsStatus(1);
					((MessageStatusListener) imgData.get("object"))
							.onSendError("", chatMsg);
					MainApplication.getInstance().sharedData.remove(chatMsg
							.getUuid());
				}
			}
		}
	}
}
