/*
 * Builds and sends one chat message. The server action and parameters are chosen from the
 * message's numeric content type, and a conversation type of 99 turns the send into a mass send to
 * several groups and contacts. The message is then stored locally through ChatMsgService, and the
 * request starts with a MessageSendCallback that updates the stored row and notifies the listener.
 * The returned loopj handle can cancel the request; a null return means a file to attach could not
 * be opened, and nothing was saved or sent.
 */
package com.quamefen.android.IM;

import android.content.Context;
import android.util.Base64;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息发送工具类
 * 
 */
public class MessageSender {

	/**
	 * 发送消息
	 * 
	 * @param context
	 *            上下文
	 * @param entity
	 *            消息实体
	 */
	public com.loopj.android.http.RequestHandle sendMessage(final Context context,
			ChatMsgEntity entity, String dbUrl,
			final MessageStatusListener listener) {

		// 设置接口地址
		String url = "msg/Message!send.action";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// 组装参数
		String msgType = entity.getConversationType();

		// 内容类型
		params.put("entity.contentType", entity.getType());
		// 消息类型
		params.put("entity.msgType", msgType);
		// 接收者sid
		params.put("entity.accepterSid", entity.getRecId());

		// Types 1, 6 and 10 send the text as content, and types 2 to 5 attach the file at the path
		// held in the text. Any unlisted type sends no content at all.
		switch (Integer.valueOf(entity.getType())) {// 更换接口地址
		case 1:
		case 6:
		case 10:
			url = "msg/Message!send.action";
			params.put("entity.content", entity.getText());
			break;
		case 2:// 图片消息
			url = "msg/Message!sendImgMsg.action";
			try {
				File file = new File(entity.getText());
				params.put("file", file);
			} catch (FileNotFoundException e) {
				// A missing file ends the send with null before the message is saved, so neither a
				// local row nor a request exists for it.
				return null;
			}
			break;
		case 3:// 语音消息
			url = "msg/Message!sendSoundMsg.action";
			try {
				File file = new File(entity.getText());
				params.put("file", file);
				params.put("soundLong", entity.getRecordTime());
			} catch (FileNotFoundException e) {
				return null;
			}
			break;
		case 4:// 地图消息
			url = "msg/Message!sendMapMsg.action";
			try {
				File file = new File(entity.getText());
				params.put("file", file);
				// The coordinates are sent as "longitude,latitude,column1"; for example, 120.1,
				// 30.2 and c give "120.1,30.2,c".
				String content = entity.getLongitude() + "," + entity.getLatitude()+","+entity.getColumn1();
				params.put("itudeXY", content);
			} catch (FileNotFoundException e) {
				return null;
			}

			break;
		case 5:// 文件消息
			url = "msg/Message!sendFileMsg.action";
			try {
				File file = new File(entity.getText());
				params.put("file", file);
				params.put("docAlias", entity.getFileAlias());
			} catch (FileNotFoundException e) {
				return null;
			}
			break;
		case 7:
			url = "msg/Message!send.action";
			// The column1 content is split on commas. A single item gets the current
			// organization's sid appended, so "a" becomes "a,<orgSid>", while two or more items
			// are sent unchanged.
			String[] inviteArray = entity.getColumn1().split(",");
			// 只有一项时补上当前组织的sid
			if (inviteArray.length == 1) {
				String content = entity.getColumn1()
						+ ","
						+ MainApplication.loadUserInfo()
								.getCurrentOrganization().getSid();
				params.put("entity.content", content);
			} else {
				params.put("entity.content", entity.getColumn1());
			}
			params.put("entity.contentType", entity.getType());
			break;
		default:
			break;
		}

		// 群发
		if (Integer.valueOf(entity.getConversationType()) == 99) {
			// Group sids are joined with commas into one list, and TeamContacts and UserInfo sids
			// alike into another. Each recipient also becomes a map in massList, and an item of
			// any other class adds an empty map.
			String wxGroupSid = "";
			String freeGroupSid = "";
			List<Map<String, Object>> massList = new ArrayList<Map<String, Object>>();
			for (Object o : entity.getMassList()) {
				Map<String, Object> wxUserMap = new HashMap<String, Object>();
				if (o instanceof IMGroup) {
					wxGroupSid = EmptyUtils.isBlank(wxGroupSid) ? ((IMGroup) o)
							.getSid()
							: wxGroupSid + "," + ((IMGroup) o).getSid();
					wxUserMap.put("cname", ((IMGroup) o).getCname());
					wxUserMap.put("sid", ((IMGroup) o).getSid());
					wxUserMap.put("groupType", ((IMGroup) o).getType());
					wxUserMap.put("imSid", ((IMGroup) o).getImGroupSid());
					wxUserMap.put("type", "group");
				} else if (o instanceof TeamContacts) {
					freeGroupSid = EmptyUtils.isBlank(freeGroupSid) ? ((TeamContacts) o)
							.getSid()
							: freeGroupSid
									+ ","
									+ ((TeamContacts) o).getSid();
					wxUserMap.put("cname", ((TeamContacts) o).getCname());
					wxUserMap.put("sid", ((TeamContacts) o).getSid());
					wxUserMap.put("imSid", ((TeamContacts) o).getImUserSid());
					wxUserMap.put("type", "teamContact");
				} else if (o instanceof UserInfo) {
					if (EmptyUtils.isBlank(freeGroupSid)) {
						freeGroupSid = ((UserInfo) o).getSid();
					} else {
						freeGroupSid = freeGroupSid + ","
								+ ((UserInfo) o).getSid();
					}
					wxUserMap.put("cname", ((UserInfo) o).getCname());
					wxUserMap.put("sid", ((UserInfo) o).getSid());
					wxUserMap.put("imSid", ((UserInfo) o).getImUserSid());
					wxUserMap.put("type", "userInfo");
				}
				massList.add(wxUserMap);
			}
			String str = JsonUtils.toJson(massList);
			// The recipient maps are turned into JSON and then Base64, and the result replaces the
			// receiver id on the entity. Because saving comes later, the local row holds the whole
			// recipient list.
			String enMassList = Base64.encodeToString(
					str.getBytes(), Base64.DEFAULT);
			entity.setRecId(enMassList);
			params.put("groupList", wxGroupSid);
			params.put("userList", freeGroupSid);
			// The single-receiver parameter is cleared, and the request is sent to the mass-send
			// action instead.
			params.put("entity.accepterSid", "");
			url = "msg/Message!sendAll.action";
		}

		// The message is saved before the request starts, so the callback's later updateMessage or
		// updateStatus calls apply to an existing row.
		final ChatMsgService chatMsgService = new ChatMsgService(context);

		// 保存数据
		chatMsgService.saveMessage(entity);

		com.loopj.android.http.RequestHandle event = HttpUtils.request(context, url, dbUrl, params,
				new MessageSendCallback(this, entity, chatMsgService, listener, context));
		return event;
	}
}
