/*
 * Background service that fetches new messages from the server and fans them out to the app.
 * pollMessages does one synchronous round. It posts the user name with the ids of starred users
 * and contacts, and broadcasts online-status notices. It turns system messages into friend, group,
 * team and vote changes for ContactSyncManager.syncAll and saves chat messages. It drops revoked
 * and other-organization messages, broadcasts the rest, may show a notification, and finally marks
 * the fetched messages on the server. The loggedOut flag, set when no user name is stored or the
 * server answers with code 4, decides whether onDestroy restarts the service.
 */
package com.quamefen.android.IM;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SplashActivity;
import com.quamefen.android.activity.teamnotice.TeamNoticeActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.LeftMenuItem;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.text.TextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveMessageService extends Service {
	/**
	 * Worker started in onCreate, or in onStartCommand when it is absent; it is given this
	 * service.
	 */
	private ReceiveMessageThread receiverThread;
	public SharedPreferences loginPrefs;
	private ContactSyncManager dataService;
	private ChatMsgService chatMsgService;

	private MessageStatusReceiver statusReceiver;
	/**
	 * While false, onDestroy starts the service again; pollMessages sets it to true when no user
	 * is stored or the server reports code 4.
	 */
	Boolean loggedOut = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		loggedOut = false;
		Logger.logInfo("recevice message start");
		// The thread starts before the helpers below are assigned; pollMessages loads loginPrefs
		// itself when it is still null.
		receiverThread = new ReceiveMessageThread(ReceiveMessageService.this);
		receiverThread.start();
		chatMsgService = new ChatMsgService(ReceiveMessageService.this.getApplicationContext());
		dataService = new ContactSyncManager(ReceiveMessageService.this.getApplicationContext());
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

		statusReceiver = new MessageStatusReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.quamefen.receiver.message.status");
		// Only senders holding ChangeReceiverHub.PERMISSION_BROADCAST can deliver status
		// broadcasts to this receiver.
		this.registerReceiver(statusReceiver, filter, ChangeReceiverHub.PERMISSION_BROADCAST, null);
	}

	@Override
	public void onDestroy() {
		if (statusReceiver != null)
			ReceiveMessageService.this.unregisterReceiver(statusReceiver);
		// Unless a logout was detected, the service asks to be started again as it is destroyed.
		if (!loggedOut)
			ReceiveMessageService.this.startService(new Intent(
					ReceiveMessageService.this, ReceiveMessageService.class));

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Recreates only what is missing, so a repeated start command does not start a second
		// receiving thread.
		if (chatMsgService == null)
			chatMsgService = new ChatMsgService(ReceiveMessageService.this.getApplicationContext());
		if (dataService == null)
			dataService = new ContactSyncManager(ReceiveMessageService.this.getApplicationContext());
		if (receiverThread == null) {
			receiverThread = new ReceiveMessageThread(ReceiveMessageService.this);
			receiverThread.start();
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 获取服务器端最新消息
	 */
	final void pollMessages() {
		if (loginPrefs == null)
			loginPrefs = getSharedPreferences("loginInfo",
					Context.MODE_PRIVATE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("tj_username", loginPrefs.getString("userName", ""));
		// A blank stored user name means nobody is logged in: record the logout so onDestroy will
		// not restart the service, and skip the request.
		if (EmptyUtils.isBlank(params.get("tj_username"))) {
			loggedOut = true;
			return;
		}
		if (MainApplication.leftMenu != null) {
			// Starred users get the prefix s and contacts u, each followed by a comma; starred sid
			// 7 and contact sid 9 give "s7,u9,", and the trailing comma is cut to send "s7,u9".
			String ids = "";
			LeftMenuItem<List<UserInfo>> item = MainApplication.leftMenu
					.getStarData();
			if (EmptyUtils.isNotNull(item)
					&& EmptyUtils.isCollectionNotEmpty(item.getList())) {
				for (UserInfo info : item.getList()) {
					ids += "s" + info.getSid() + ",";
				}
			}
			item = MainApplication.leftMenu
					.getContactData();
			if (EmptyUtils.isNotNull(item)
					&& EmptyUtils.isCollectionNotEmpty(item.getList())) {
				for (UserInfo info : item.getList()) {
					ids += "u" + info.getSid() + ",";
				}
			}
			if (EmptyUtils.isNotBlank(ids)) {
				params.put("ids", ids.substring(0, ids.length() - 1));
			}
		}
		// Blocking post; the raw response is logged and then parsed with ReceiveListCallback.
		String result = HttpUtils.postSync(ReceiveMessageService.this,
				"msg/Message!getMsg.action", params);
		Logger.logInfo(result);
		JsonResult<List<ServerMessage>> jsonResult = JsonUtils.fromJson(result,
				new ReceiveListCallback(ReceiveMessageService.this));
		Map<String, List<Object>> syncMap = new HashMap<String, List<Object>>();
		syncMap.put("friends", new ArrayList<Object>());
		syncMap.put("groups", new ArrayList<Object>());
		syncMap.put("teamUsers", new ArrayList<Object>());
		syncMap.put("teams", new ArrayList<Object>());
		syncMap.put("votes", new ArrayList<Object>());
		if (jsonResult != null && jsonResult.isSuccess()
				&& EmptyUtils.isCollectionNotEmpty(jsonResult.getResult())) {
			List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
			// Comma-separated sids of every real message in this batch, sent to updateStatus at
			// the end.
			String ids = "";
			for (ServerMessage serverMessage : jsonResult.getResult()) {
				// A blank or "0" sid marks an online-status notice rather than a message: its
				// content, with the words user and star removed, is broadcast as online ids, and
				// the entry is neither saved nor marked.
				if (EmptyUtils.isBlank(serverMessage.getSid()) || serverMessage.getSid().equals("0")) {
					if (EmptyUtils.isNotBlank(serverMessage.getContent())) {
						String onlineIds = serverMessage.getContent().replaceAll("user", "").replaceAll("star", "");
						Intent intent = new Intent("com.quamefen.im.online");
						intent.setPackage(getPackageName());
						intent.putExtra("ids", onlineIds);
						ReceiveMessageService.this.sendBroadcast(intent);
					}
					continue;
				}
				ChatMsgEntity entity = serverMessage.convertChatMsgEntity();
				if (EmptyUtils.isBlank(ids)) {
					ids = serverMessage.getSid();
				} else {
					ids += "," + serverMessage.getSid();
				}
				// Conversation type 5 entries are never saved as chat; their text is parsed as
				// JSON into the object their message type names, and types without a case are
				// dropped.
				if (EmptyUtils.isNotBlank(entity.getConversationType()) && Integer.valueOf(entity.getConversationType()) == 5) {
					// System messages: collect friend, group, team and vote changes for syncing
					switch (Integer.valueOf(entity.getType())) {
						// Types 2 and 16 add a friend with status 1, type 3 with status 0.
						case 2:
							UserInfo userInfo = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo != null) {
								userInfo.setStatus(1);
								syncMap.get("friends").add(userInfo);
							}
							break;
						case 3:
							userInfo = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo != null) {
								userInfo.setStatus(0);
								syncMap.get("friends").add(userInfo);
							}
							break;
						// Types 4 and 5 set group status "1" and "0"; type 6 keeps the status from
						// the JSON.
						case 4:
							IMGroup group = JsonUtils.fromJson(entity.getText(), IMGroup.class);
							if (group != null) {
								group.setStatus("1");
								syncMap.get("groups").add(group);
							}
							break;
						case 5:
							group = JsonUtils.fromJson(entity.getText(), IMGroup.class);
							if (group != null) {
								group.setStatus("0");
								syncMap.get("groups").add(group);
							}
							break;
						case 6:
							group = JsonUtils.fromJson(entity.getText(), IMGroup.class);
							if (group != null) {
								syncMap.get("groups").add(group);
							}
							break;
						// Team users: type 7 gets sync status 0 and types 9, 13 and 15 get 1;
						// teams: type 11 gets 0 and types 8, 10 and 12 get 1.
						case 7:
							UserInfo userInfo2 = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo2 != null) {
								userInfo2.setSyncStatus(0);
								syncMap.get("teamUsers").add(userInfo2);
							}
							break;
						case 8:
							Organization teamTreeModel = JsonUtils.fromJson(entity.getText(), Organization.class);
							if (teamTreeModel != null) {
								teamTreeModel.setSyncStatus(1);
								syncMap.get("teams").add(teamTreeModel);
							}
							break;
						case 9:
							UserInfo userInfo3 = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo3 != null) {
								userInfo3.setSyncStatus(1);
								syncMap.get("teamUsers").add(userInfo3);
							}
							break;
						case 10:
							teamTreeModel = JsonUtils.fromJson(entity.getText(), Organization.class);
							if (teamTreeModel != null) {
								teamTreeModel.setSyncStatus(1);
								syncMap.get("teams").add(teamTreeModel);
							}
							break;
						case 11:
							teamTreeModel = JsonUtils.fromJson(entity.getText(), Organization.class);
							if (teamTreeModel != null) {
								teamTreeModel.setSyncStatus(0);
								syncMap.get("teams").add(teamTreeModel);
							}
							break;
						case 12:
							Organization teamTreeModel2 = JsonUtils.fromJson(entity.getText(), Organization.class);
							if (teamTreeModel2 != null) {
								teamTreeModel2.setSyncStatus(1);
								syncMap.get("teams").add(teamTreeModel2);
							}
							break;
						case 13:
						case 15:
							UserInfo userInfo4 = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo4 != null) {
								userInfo4.setSyncStatus(1);
								syncMap.get("teamUsers").add(userInfo4);
							}
							break;
						case 14:
							ReceiveMessageService.this.sendBroadcast(new Intent(
									"com.quamefen.im.leftmenu.update").setPackage(getPackageName()));
							break;
						case 16:
							UserInfo userInfo5 = JsonUtils.fromJson(entity.getText(), UserInfo.class);
							if (userInfo5 != null) {
								userInfo5.setStatus(1);
								syncMap.get("friends").add(userInfo5);
							}
							break;
						case 17:
							ServerMessage sm = JsonUtils.fromJson(entity.getText(), ServerMessage.class);
							if (sm != null) {
								syncMap.get("votes").add(sm);
							}
							break;
					}

				} else {
					// Ordinary messages are saved before the organization and revoke filters below
					// run, so those filters only change what is broadcast and notified.
					if (EmptyUtils.isNotNull(entity)) {
						chatMsgService.saveMessage(entity);
						list.add(entity);
					}
				}
			}
			if (dataService == null)
				dataService = new ContactSyncManager(ReceiveMessageService.this.getApplicationContext());
			if (MainApplication.loadUserInfo() != null) {
				dataService.syncAll(syncMap, MainApplication.loadUserInfo().getSid());
			}
			List<ChatMsgEntity> notifyMsg = new ArrayList<ChatMsgEntity>();
			if (EmptyUtils.isCollectionNotEmpty(list) && MainApplication.loadUserInfo() != null && MainApplication.loadUserInfo().getCurrentOrganization() != null) {
				String userId = MainApplication.loadUserInfo().getSid();
				String currentOrgId = MainApplication.loadUserInfo().getCurrentOrganization().getSid();
				List<String> revokeList = new ArrayList<String>();
				// Walks backwards so removing the current entry does not shift entries still to be
				// visited.
				for (int i = list.size() - 1; i >= 0; i--) {
					ChatMsgEntity item = list.get(i);
					// A message tagged with another organization is dropped; a blank or "0"
					// organization sid counts as any. With current org "A", a message tagged "B"
					// is removed and one tagged "0" stays.
					if (EmptyUtils.isNotBlank(item.getSysOrganizationSid()) && !"0".equals(item.getSysOrganizationSid()) && !item.getSysOrganizationSid().equals(currentOrgId)) {
						list.remove(item);
						continue;
					}
					//收到撤回
					if (Integer.valueOf(item.getType()) == 13) {
						// The revoke's text is collected for the revoke broadcast, and the revoke
						// entry itself leaves the list.
						revokeList.add(item.getText());
						list.remove(item);
						continue;
					}
					// Visible type 6 messages are queued for notification here, independent of the
					// push setting checked later.
					if (Integer.valueOf(item.getType()) == 6
							&& ChatMsgService.isVisibleTo(item.getText(), userId)) {
						notifyMsg.add(item);
					}
				}
                // If revokes left no messages, a conversation change with flag false still goes
                // out so the conversation list refreshes.
                if (revokeList.size() > 0) {
                    //更新会话列表
                    if (list.size() == 0) {
                        Intent intent = new Intent("com.quamefen.im.conversation.change");
                        intent.setPackage(getPackageName());
                        intent.putExtra("flag", false);
                        ReceiveMessageService.this.sendBroadcast(intent);
                    }
                    Intent intent2 = new Intent("com.quamefen.im.revoke");
                    intent2.setPackage(getPackageName());
                    intent2.putExtra("data", (Serializable) revokeList);
                    ReceiveMessageService.this.sendBroadcast(intent2);
                }
            }
            if (EmptyUtils.isCollectionNotEmpty(list)) {
                Intent intent = new Intent("com.quamefen.im.conversation.change");
                intent.setPackage(getPackageName());
				// Messages are queued for notification only when AppSettings.isPushInfo returns
				// false; the current user's own messages are skipped, and group messages (type 2)
				// are queued only when the group's isPushMessage is 0.
				if (!AppSettings.isPushInfo(ReceiveMessageService.this.getApplicationContext())) {
					for (ChatMsgEntity item : list) {
						if (MainApplication.loadUserInfo() != null && !item.getSendUserId().equals(MainApplication.loadUserInfo().getSid())) {
							if (Integer.valueOf(item.getConversationType()) == 2) {
								IMGroup team = dataService.getGroup(item.getTeamId());
								if (team != null && team.getIsPushMessage() == 0)
									notifyMsg.add(item);
							} else {
								notifyMsg.add(item);
							}
						}
						// Checked only inside this branch, so when isPushInfo is true the
						// broadcast never gets isAction.
						if (Integer.valueOf(item.getType()) == 12) {
							//收到关联提醒的任务
							intent.putExtra("isAction", true);
						}
					}
				}
				intent.putExtra("data", (Serializable) list);
				// In the foreground flag becomes true and no notification shows; in the background
				// notifyMsg is shown and flag is false. An empty notifyMsg forces false either
				// way.
				if (!AppUtils.isAppInBackground(getApplicationContext())) {
					intent.putExtra("flag", true);
				} else {
					showNotification(notifyMsg);
					intent.putExtra("flag", false);
				}
				if (EmptyUtils.isCollectionEmpty(notifyMsg)) {
					intent.putExtra("flag", false);
				}
				ReceiveMessageService.this.sendBroadcast(intent);
				Intent intent2 = new Intent("com.quamefen.im.receiver.message");
				intent2.setPackage(getPackageName());
				intent2.putExtra("data", (Serializable) list);
				ReceiveMessageService.this.sendBroadcast(intent2);
			}
			// Marks every fetched message, system ones included, with a second blocking post.
			if (EmptyUtils.isNotBlank(ids)) {
				params = new HashMap<String, String>();
				params.put("ids", ids);
				HttpUtils.postSync(ReceiveMessageService.this,
						"msg/Message!updateStatus.action", params);
			}
		} else {
			// Code 4 ends the session: the flag stops the restart in onDestroy and the app exits.
			if (jsonResult != null && jsonResult.getCode() == 4) {
				loggedOut = true;
				AppUtils.exitApp(ReceiveMessageService.this);
			}
			if (jsonResult != null && jsonResult.getCode() != 3) {
				jsonResult.getCode();
			}
		}
	}

	/**
	 * 显示消息通知
	 *
	 * @param list 消息内容
	 */
	@SuppressLint("NewApi")
	public void showNotification(List<ChatMsgEntity> list) {
		if (EmptyUtils.isCollectionEmpty(list))
			return;
		Intent intent = new Intent();
		List<String> senders = new ArrayList<String>();
		int conversationType;
		// Group (2) and team notice (3) conversations are named by receiver name, others by
		// sender; each name is kept once, in order of first appearance.
		for (ChatMsgEntity item : list) {
			conversationType = Integer.valueOf(item.getConversationType());
			if (conversationType == 2 || conversationType == 3) {
				if (!senders.contains(item.getRecName())) {
					senders.add(item.getRecName());
				}
			} else {
				if (!senders.contains(item.getSendUserName()))
					senders.add(item.getSendUserName());
			}
		}
		// The last message supplies the preview text and, for a single sender, the message handed
		// to the opened screen.
		ChatMsgEntity lastMessage = list.get(list.size() - 1);
		String title = "";
		// One sender: the title is that name, or "事项提醒" when the last message is type 12, which
		// also sets isAction.
		if (EmptyUtils.isCollectionNotEmpty(senders) && senders.size() == 1) {
			title = senders.get(0);
			if (Integer.valueOf(lastMessage.getType()) == 12) {
				title = "事项提醒";
				intent.putExtra("isAction", true);
			}
			intent.putExtra("notifyMessage", lastMessage);
		} else {
			// Several senders: up to three names joined by 、, then 等 if there are more, then the
			// count; senders A, B, C, D with 5 messages give "A、B、C等发来5条消息".
			for (int i = 0; i < senders.size(); i++) {
				if (i >= 3) {
					title += "等";
					break;
				} else {
					if (EmptyUtils.isBlank(title)) {
						title = senders.get(i);
					} else {
						title += "、" + senders.get(i);
					}
				}
			}
			title += "发来" + list.size() + "条消息";
		}
		String content = "";
		if (EmptyUtils.isCollectionNotEmpty(senders) && senders.size() == 1) {
			// A group conversation prefixes the sender's name; conversation type 3 uses the bare
			// preview and opens TeamNoticeActivity, other single-sender cases open
			// MsgChatActivity.
			content = ChatMsgService.getPreviewText(lastMessage, false);
			if (list.get(list.size() - 1).isGroup()) {
				content = lastMessage.getSendUserName() + ":" + content;
			}
			if (lastMessage.getConversationType().equals("3")) {
				content = ChatMsgService.getPreviewText(list.get(list.size() - 1), false);
				intent.setClass(ReceiveMessageService.this, TeamNoticeActivity.class);
			} else {
				intent.setClass(ReceiveMessageService.this, MsgChatActivity.class);
			}
		} else {
			// Several senders open MainActivity with the first message, while the text previews
			// the last one.
			if (EmptyUtils.isNotBlank(lastMessage.getSendUserName())) {
				content += lastMessage.getSendUserName() + ":";
			}
			content += ChatMsgService.getPreviewText(lastMessage, false);
			intent.putExtra("notifyMessage", list.get(0));
			intent.setClass(ReceiveMessageService.this, MainActivity.class);
		}
        // A task state of -1 sends the tap to SplashActivity instead, keeping the extras set
        // above.
        if (AppUtils.getAppTaskState(ReceiveMessageService.this) == -1) {
            intent.setClass(ReceiveMessageService.this, SplashActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time.
        PendingIntent contentIntent = PendingIntent.getActivity(ReceiveMessageService.this,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(ReceiveMessageService.this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.small_launcher))
                .setSmallIcon(R.drawable.small_launcher)
                .setTicker("miux新消息提醒").setContentTitle(title)
                .setContentText(TextFormatter.formatText(ReceiveMessageService.this, content)).setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + (intent.getBooleanExtra("isAction", false) ? R.raw.tasknotify : R.raw.chatnotify)))
                .setDefaults(Notification.DEFAULT_VIBRATE).build();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed notification id makes each new notification replace the previous one.
		notificationManager.notify(RegexPatterns.NOTIFICATION_ID, notification);
	}
}
