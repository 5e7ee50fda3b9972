/*
 * Stores, loads, searches and deletes chat messages and the conversation rows that group them, and
 * builds the one-line previews shown for each conversation. Every message row points to its
 * conversation through parentID, so saveMessage finds or creates the conversation, updates its
 * preview, unread count and date, and only then inserts the message with that id. The load methods
 * read messages back, mark each as received or sent by comparing the sender with the current user,
 * and return them oldest first. The delete and recall methods remove or rewrite message rows and
 * then refresh or drop the affected conversation row.
 */
package com.quamefen.android.db.service;

import android.content.Context;
import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.dao.ChatMsgDao;
import com.quamefen.android.db.dao.ConversationListDao;
import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.Page;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMsgService {
	public static final String ACTION_UPDATE_MESSAGE = "com.quamefen.im.message.update";
	public static final String ACTION_DELETE_MESSAGE = "com.quamefen.im.message.delete";
	public static final String ACTION_APPEND_MESSAGE = "com.quamefen.im.message.append";
	/**
	 * The DAOs are built once per service from the context passed to the constructor; the context
	 * is also used to send broadcasts.
	 */
	private ChatMsgDao chatMsgDao;
	private ConversationListDao conversationListDao;
	private IMGroupDao groupDao;
	private Context context;

	public ChatMsgService(Context context) {
		this.context = context;
		chatMsgDao = new ChatMsgDao(this.context);
		conversationListDao = new ConversationListDao(this.context);
		groupDao = new IMGroupDao(this.context);
	}

	public static String getPreviewText(ChatMsgEntity chatMsgEntity,boolean showSender) {
		return getPreviewText(chatMsgEntity, showSender,false);
	}

	/**
	 * Builds the preview by message type. In group chats (conversation type 2) the sender's name
	 * is prefixed when forwarding or when someone else sent it. Types 8, 9, 12 and a parsed type
	 * 10 ignore the prefix, and unknown types return the raw text without it. A non-numeric or
	 * null type or conversation type throws NumberFormatException from Integer.valueOf.
	 */
	public static String getPreviewText(ChatMsgEntity chatMsgEntity,
			boolean showSender, boolean forword) {
		String prefix = "";
		int conversationType = Integer.valueOf(chatMsgEntity
				.getConversationType());
		if (showSender && conversationType == 2) {// 群组聊天
			if (forword
					|| !chatMsgEntity.getSendUserId().equals(
							MainApplication.loadUserInfo().getSid())) {
				prefix = chatMsgEntity.getSendUserName() + ": ";
			}
		}
		// 已经撤回的消息
		if (chatMsgEntity.getIsStatus() == 3) {
			return prefix + "撤回了该条消息";
		}

		String messgaeText = chatMsgEntity.getText();
		switch (Integer.valueOf(chatMsgEntity.getType())) {
		case 1:

			messgaeText = prefix + messgaeText;
			break;
		case 2:

			messgaeText = prefix + "[图片]";
			break;
		case 3:

			messgaeText = prefix + "[语音]";
			break;
		case 4:

			messgaeText = prefix + "[位置]";
			break;
		case 5:

			messgaeText = prefix + "[文件]";
			break;
		case 6:
			// Type 6 text carries tags that are reduced to their emoji codes, and the prefix is
			// added inside replaceEmojiTags.
			messgaeText = replaceEmojiTags(messgaeText,
					prefix,MainApplication.loadUserInfo().getSid());
			break;

		case 7:

			messgaeText = prefix + "[名片分享]";
			break;

		case 8:
		case 9:
			// Types 8 and 9 hold a JSON string map. dealResult 0 is a pending friend request, 1 is
			// an acceptance, and any other value is a refusal. Type 8 is phrased from the current
			// user's side, type 9 from the other user's side. If the JSON fails to parse or is
			// empty, the raw text is returned.
			Map<String, String> result = JsonUtils.fromJson(
					messgaeText, new StringMapType());
			if (EmptyUtils.isMapNotEmpty(result)) {
				int dealResult = Integer.valueOf(result.get("dealResult"));

				switch (dealResult) {
				case 0:
					messgaeText = result.get("userCname") + " 请求加为好友";
					break;
				case 1:
					if (Integer.valueOf(chatMsgEntity.getType()) == 8) {
						messgaeText = "你已同意加" + result.get("userCname")
								+ "为好友";
					} else {
						messgaeText = result.get("userCname") + "已同意加你为好友";
					}
					break;
				default:
					if (Integer.valueOf(chatMsgEntity.getType()) == 8) {
						messgaeText = "你已拒绝" + result.get("userCname")
								+ "的好友请求";
					} else {
						messgaeText = result.get("userCname") + "已拒绝你的好友申请";
					}
					break;
				}

			}
			break;
		case 10:
			Notice notice = JsonUtils.fromJson(messgaeText, Notice.class);
			// Notice JSON shows its title, or a placeholder if the title is blank. If the JSON
			// does not parse, the prefixed raw text is used instead.
			if (notice != null) {
				messgaeText = EmptyUtils.isNotBlank(notice.getTitle()) ? notice
						.getTitle() : "(无标题)";
			} else {
				messgaeText = prefix + messgaeText;
			}
			break;
		case 11:
			messgaeText = prefix + "[投票]";
			break;
		case 12:
			DoingAffairModel doingAffair = JsonUtils.fromJson(messgaeText, DoingAffairModel.class);
			if(doingAffair != null) {
				messgaeText = doingAffair.getTitle();
			}
			break;
		}

		return messgaeText;
	}

	/**
	 * Replaces each tag matched by EMOJI_TAG_REGEX with the emoji code it holds and puts the
	 * prefix in front of the result. Blank input is returned unchanged and without the prefix.
	 */
	public static String replaceEmojiTags(String messageText, String prefix,String senderId) {
		if (EmptyUtils.isNotBlank(messageText)) {

			Pattern p = Pattern.compile(RegexPatterns.EMOJI_TAG_REGEX, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(messageText);
			StringBuffer sb1 = new StringBuffer();
			String pattern;
			String str;
			String emojiCode;
			List<String> visibleList = new ArrayList<String>();//可见用户
			while (m.find()) {
				pattern = m.group();

				// Only matches longer than 9 characters are opened. The first 4 and last 5
				// characters are the tag's wrapper, so a 20-character match keeps characters 4 to
				// 14. That inner text must split into exactly two comma-separated parts, or the
				// tag is left as it is.
				if (pattern.length() > 9) {
					// 标签内容为“可见用户,表情编码”
					str = pattern.substring(4, pattern.length() - 5);
					String[] array = str.split(",");
					if (array.length == 2) {
						emojiCode = array[1];
						visibleList.add(array[0]);
						// quoteReplacement stops any $ or \ in the code from being read as a group
						// reference.
						m.appendReplacement(sb1, Matcher.quoteReplacement(emojiCode));

					}
				}
			}

			// appendTail copies the text after the last replaced tag. When nothing was replaced,
			// it copies the whole text.
			m.appendTail(sb1);
			if (sb1.length() == 0) {
				sb1.append(messageText);
			}

			messageText = prefix + sb1.toString();
		}
		return messageText;
	}


	/**
	 * Runs the same tag scan as replaceEmojiTags but keeps only the visible-user ids. It returns
	 * true when any well-formed tag names "0" or userSid. It returns false for blank text or text
	 * with no such tag.
	 */
	public static boolean isVisibleTo(String messageText, String userSid) {
		
		if (EmptyUtils.isNotBlank(messageText)) {

			Pattern p = Pattern.compile(RegexPatterns.EMOJI_TAG_REGEX, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(messageText);
			StringBuffer sb1 = new StringBuffer();
			String pattern;
			String str;
			String emojiCode;
			List<String> visibleList = new ArrayList<String>();//可见用户
			while (m.find()) {
				pattern = m.group();

				if (pattern.length() > 9) {
					// 标签内容为“可见用户,表情编码”
					str = pattern.substring(4, pattern.length() - 5);
					String[] array = str.split(",");
					if (array.length == 2) {
						emojiCode = array[1];
						visibleList.add(array[0]);
						m.appendReplacement(sb1, Matcher.quoteReplacement(emojiCode));

					}
				}
			}

			m.appendTail(sb1);
			if (sb1.length() == 0) {
				sb1.append(messageText);
			}

			
			if(visibleList.contains("0")||visibleList.contains(userSid)) {
				return true;
			}
			
			return false;
		}

		return false;
	}


	public static String getPreviewTextWithSender(ChatMsgEntity chatMsgEntity) {

		return getPreviewText(chatMsgEntity,true);
	}

	// 分页读取会话消息，页码为负数时定位到该消息所在的页
	public Page<ChatMsgEntity> loadPage(ChatMsgEntity messgaeItem,
			Integer pageNo, int pageSize) {
		if (pageNo == 0) {
			pageNo = 1;
		}
		Page<ChatMsgEntity> page = new Page<ChatMsgEntity>();
		page.setPageSize(pageSize);
		// The count of rows up to and including the message's id is aliased as id, so it comes
		// back in the entity's id field. The page number is that count divided by the page size,
		// rounded up: 45 rows with page size 20 give 45/20 = 2, and the remainder 5 makes it page
		// 3.
		if (pageNo <= -1) {
			List<ChatMsgEntity> positions = chatMsgDao
					.rawQuery("select count(*) as id from chat_msg where id<=? and parentID=? order by date asc",
							new String[] { messgaeItem.getId() + "", messgaeItem.getParentID() });
			if (EmptyUtils.isCollectionNotEmpty(positions)) {
				pageNo = positions.get(0).getId() / page.getPageSize();
				if (positions.get(0).getId() % page.getPageSize() != 0) {
					pageNo = pageNo + 1;
				}
			}
		}
		page.setPageNo(pageNo);
		List<ChatMsgEntity> totals = chatMsgDao.rawQuery(
				"select count(*) as id from chat_msg where  parentID=?",
				new String[] { messgaeItem.getParentID() });
		// The total is read through the same count-as-id alias.
		if (EmptyUtils.isCollectionNotEmpty(totals)) {
			page.setTotalCount(totals.get(0).getId());
		}
		int offset = page.getPageSize() * (pageNo - 1);
		// If the count query found nothing, pageNo stays negative; this clamp then makes the read
		// start at the first row.
		if (offset < 0) {
			offset = 0;
		}
		List<ChatMsgEntity> queryMessages = chatMsgDao.query(null, "parentID=?",
				new String[] { messgaeItem.getParentID() }, null, null, "date asc",
				offset + "," + page.getPageSize());
		for (int i = 0; i < queryMessages.size(); i++) {
			ChatMsgEntity chatMsgEntity = queryMessages.get(i);
			if (chatMsgEntity.getSendUserId().equals(
					MainApplication.loadUserInfo().getSid())) {
				chatMsgEntity.setReceive(false);
			} else {
				chatMsgEntity.setReceive(true);
			}
		}
		page.setData(queryMessages);
		return page;
	}

	/**
	 * The call does nothing when no user is loaded or when the conversation type or message type
	 * is blank. Later steps call Integer.valueOf on both types, so they must be numeric.
	 */
	public void saveMessage(ChatMsgEntity chatMsg) {

		UserInfo loadUserInfo = MainApplication.loadUserInfo();
		if (loadUserInfo == null)
			return;

		if (EmptyUtils.isBlank(chatMsg.getConversationType())
				|| EmptyUtils.isBlank(chatMsg.getType())) {
			return;
		}

		// 收到撤回消息，文本为被撤回消息的sid
		if (Integer.valueOf(chatMsg.getType()) == 13) {
			if (EmptyUtils.isNotBlank(chatMsg.getText())) {
				ChatMsgEntity msg = getMessageBySid(chatMsg.getText());
				if (msg != null) {
					// 数据库保存
					recallMessage(msg);
				}
			}
			return;
		}

		// 忽略重复消息
		if (EmptyUtils.isNotBlank(chatMsg.getSid())
				&& hasMessage("", chatMsg.getSid())) {
			return;
		}
		// 忽略重复消息
		if (EmptyUtils.isNotBlank(chatMsg.getUuid())
				&& hasMessage(chatMsg.getUuid(), "")) {
			return;
		}

		String loadeUserId = loadUserInfo.getSid();
		String loadUserName = loadUserInfo.getCname();
		String recUserName = chatMsg.getRecName();
		String receId = chatMsg.getRecId();

		// Group messages are filed under the team id and team name. A group of type 2 is tagged
		// with organization "0", which the organization filters in the load and search queries
		// always let through. Other groups take the group's own organization.
		if (chatMsg.isGroup()
				&& 2 == Integer.valueOf(chatMsg
						.getConversationType())) {
			// 取接收者ID和Name
			receId = chatMsg.getTeamId();
			recUserName = chatMsg.getTeamName();
			IMGroup group = groupDao.findBySid(receId);
			if(group != null) {
				if(Integer.valueOf(group.getType()) == 2) {
					chatMsg.setSysOrganizationSid("0");
				}else {
					chatMsg.setSysOrganizationSid(group.getOrganizationSid());
				}
			}

		} else {
			// 当发送者和接收者ID相同时，本地消息
			if (loadeUserId.equals(receId)) {
				receId = chatMsg.getSendUserId();
				recUserName = chatMsg.getSendUserName();
			}
		}

		List<ConversationList> findConversations = findConversations(
				loadeUserId, receId,
				Integer.valueOf(chatMsg.getConversationType()),chatMsg.getSysOrganizationSid());
		int conversationType = Integer.valueOf(chatMsg.getConversationType());
		ConversationList conversationList = null;
		// A new conversation is owned by the current user. It records an organization only for
		// conversation types other than 1 and 2.
		if (EmptyUtils.isCollectionEmpty(findConversations)) {
			conversationList = new ConversationList();
			if(conversationType != 2 && conversationType != 1) {
				conversationList.setOrganzitionSID(chatMsg.getSysOrganizationSid());
			}
			conversationList.setReceID(receId);
			conversationList.setSendID(loadeUserId);
			conversationList.setSendName(loadUserName);
			conversationList.setType(Integer.valueOf(chatMsg
					.getConversationType()));
		} else {
			conversationList = findConversations.get(0);
		}

		conversationList.setContent(getPreviewTextWithSender(chatMsg));
		conversationList.setMessageType(Integer.valueOf(chatMsg.getType()));
		conversationList.setDateTime(chatMsg.getDate());
		conversationList.setReceName(recUserName);

		// The unread count goes up only for messages flagged isRead == 1 that someone other than
		// the conversation's owner sent.
		if (chatMsg.getIsRead() == 1
				&& !conversationList.getSendID().equals(chatMsg.getSendUserId())) {
			conversationList.setUnReadNumber(conversationList
					.getUnReadNumber() + 1);
		}

		// 存入数据库
		if (conversationList.getId() > 0) {
			conversationListDao.update(conversationList);
		} else {
			long conversationListId = conversationListDao
					.insert(conversationList);
			conversationList.setId(Long.valueOf(conversationListId).intValue());
		}

		chatMsg.setParentID(conversationList.getId() + "");
		// 数据库保存
		long messageId = chatMsgDao.insert(chatMsg);
		chatMsg.setId(Long.valueOf(messageId).intValue());
	}
	

	public void clearUnreadCount(String conversationId) {
		conversationListDao.execSQL(
				"update conversation_list set unread_number=0 where id=?",
				new String[] { conversationId });
	}

	/**
	 * Looks the conversation up by owner, peer and type, then deletes its messages and the
	 * conversation row. It broadcasts a conversation-list change and a clear-messages request with
	 * the type and peer in both cases, even if nothing was found.
	 */
	public void clearConversation(String sendId, String receId,
			int conversationType) {

		// 精确搜索ConversationListTable
		List<ConversationList> findConversations = conversationListDao
				.rawQuery("select * from conversation_list where send_id=? and  rece_id=? and type=?",
						new String[] { sendId, receId,
								conversationType + "" });
		if (EmptyUtils.isCollectionNotEmpty(findConversations)) {
			// 删除
			chatMsgDao.execSQL("delete from chat_msg where parentID=?",
					new String[] { findConversations.get(0).getId() + "" });
			conversationListDao.deleteById(findConversations.get(0).getId());
		}
		// 发送消息清除数据并更新界面ui
		// 更新会话列表
		Intent intent = new Intent("com.quamefen.im.conversation.change");
		context.sendBroadcast(intent);
		// 清空消息数据
		Intent intent1 = new Intent("com.quamefen.im.clear.message");
		intent1.putExtra("conversationType", conversationType);
		intent1.putExtra("userSid", receId);
		context.sendBroadcast(intent1);

	}

	public void updateConversation(String sendID, String userSid,
			String receName, int conversationType) {
		
		conversationListDao.updateReceiverName(sendID, userSid, receName, conversationType);
	}
	
	
	/**
	 * Returns up to the latest 30 non-recalled messages of the conversation, oldest first. If any
	 * are found, the conversation's unread count is also reset as a side effect.
	 */
	public List<ChatMsgEntity> loadRecentMessages(String sendID, String receID,
			int conversationType,String organizationSid) {

		List<ConversationList> findConversations = findConversations(sendID,
				receID, conversationType,organizationSid);

		// 读取数据库
		List<ChatMsgEntity> queryMessages = new ArrayList<ChatMsgEntity>();
		if (EmptyUtils.isCollectionNotEmpty(findConversations)) {
			ConversationList conversationList = findConversations.get(0);
			// && binds tighter than ||, so the organization filter is skipped for groups and for
			// type 1 chats with a user_info row of type 1 synced to sendID. All other chats keep
			// only messages from organizationSid or from organization "0".
			if(conversationType == 1 && chatMsgDao.exists("select * from user_info where type=1 and sync_user_sid=? and sid=? ", new String[]{sendID,receID}) || conversationType == 2) {
				queryMessages = chatMsgDao
						.rawQuery("select * from chat_msg where isStatus!=3 and parentID=? order by date desc limit 30",
								new String[] { conversationList.getId() + "" });
			}else {
				queryMessages = chatMsgDao
						.rawQuery("select * from chat_msg where isStatus!=3 and parentID=? and (sysOrganizationSid=? or sysOrganizationSid='0') order by date desc limit 30",
								new String[] { conversationList.getId() + "",organizationSid });
			}
			if (!EmptyUtils.isCollectionEmpty(queryMessages)) {
				// 消息已读
				clearUnreadCount(conversationList.getId() + "");
				// 生成前端数据
				List<ChatMsgEntity> loadedMessages = new ArrayList<ChatMsgEntity>();
				// The query returns the newest first, so walking it backwards gives chronological
				// order. isReceive is set relative to sendID rather than the loaded user.
				for (int i = queryMessages.size() - 1; i >= 0; i--) {
					ChatMsgEntity chatMsgEntity = queryMessages.get(i);
					chatMsgEntity.setConversationType(conversationType + "");
					if (chatMsgEntity.getSendUserId().equals(sendID)) {
						chatMsgEntity.setReceive(false);
					} else {
						chatMsgEntity.setReceive(true);
					}

					loadedMessages.add(chatMsgEntity);
				}

				return loadedMessages;
			} else
				return new ArrayList<ChatMsgEntity>();
		} else {
			return new ArrayList<ChatMsgEntity>();
		}

	}
	
	// 获取历史记录
	public List<ChatMsgEntity> loadHistory(ChatMsgEntity messgaeItem,
			int request, boolean before) {

		boolean isSyncUser = false;
		if(Integer.valueOf(messgaeItem.getConversationType()) == 1) {
			// For one-to-one chats the peer is the recipient when the current user sent
			// messgaeItem, otherwise the sender. The organization filter is skipped when that peer
			// is a synced user of type 1.
			isSyncUser = chatMsgDao.exists("select * from user_info where type=1 and sync_user_sid=?  and sid=?", new String[]{MainApplication.loadUserInfo().getSid(),messgaeItem.getSendUserId().equals(MainApplication.loadUserInfo().getSid())?messgaeItem.getRecId():messgaeItem.getSendUserId()});
		}
		
		
		List<ChatMsgEntity> queryMessages;
		List<ChatMsgEntity> loadedMessages;

		// The argument count must match the placeholders: two without the organization clause,
		// three with it.
		String[] selectionArgs = isSyncUser
				? new String[] { messgaeItem.getParentID(), messgaeItem.getDate() }
				: new String[] { messgaeItem.getParentID(), messgaeItem.getDate(),
						String.valueOf(MainApplication.loadUserInfo().getCurrentOrganization().getSid()) };
		queryMessages = chatMsgDao.query(null," isStatus!=3 and parentID=? and " + (before ? "date<?" : "date>?") + (isSyncUser?" ":" and ( sysOrganizationSid=? or sysOrganizationSid='0' ) "), selectionArgs, null, null, before ? "date desc"
				: "date asc", "0," + request);

		// Older messages are fetched newest-first so the limit keeps the ones nearest messgaeItem;
		// reversing them restores chronological order. Newer messages already come back ascending.
		if (before) {
			loadedMessages = new ArrayList<ChatMsgEntity>();
			for (int i = queryMessages.size() - 1; i >= 0; i--) {

				ChatMsgEntity chatMsgEntity = queryMessages.get(i);
				if (chatMsgEntity.getSendUserId().equals(
						MainApplication.loadUserInfo().getSid())) {
					chatMsgEntity.setReceive(false);
				} else {
					chatMsgEntity.setReceive(true);
				}
				loadedMessages.add(chatMsgEntity);
			}
		} else {
			for (int i = 0; i < queryMessages.size(); i++) {

				ChatMsgEntity chatMsgEntity = queryMessages.get(i);
				if (chatMsgEntity.getSendUserId().equals(
						MainApplication.loadUserInfo().getSid())) {
					chatMsgEntity.setReceive(false);
				} else {
					chatMsgEntity.setReceive(true);
				}
			}
			loadedMessages = queryMessages;
		}

		return loadedMessages;
	}
	
	/**
	 * Matches only on owner, peer and type; organizationSid is not used in the query.
	 */
	public List<ConversationList> findConversations(String sendId, String receId,
			int conversationType,String organizationSid) {
		
		return conversationListDao
				.rawQuery("select * from conversation_list where send_id=? and  rece_id=? and type=?",
						new String[] { sendId,receId ,conversationType + "" });
	
	}


	/**
	 * Searches text and column1 inside the matching conversation. With no conversation, a blank
	 * receId widens the search to the whole organization, while a given receId returns an empty
	 * list.
	 */
	public List<ChatMsgEntity> findConversationMessages(String sendId,
			String receId, int conversationType,String organizationSid,String keyword) {
		// 精确搜索ConversationListTable
		List<ConversationList> findConversations = findConversations(sendId, receId, conversationType,organizationSid);
		// 查询历史
		List<ChatMsgEntity> queryMessages = new ArrayList<ChatMsgEntity>();
		if (EmptyUtils.isCollectionNotEmpty(findConversations)) {
			ConversationList conversationList = findConversations.get(0);
			queryMessages = chatMsgDao
					.rawQuery("select * from chat_msg where  parentID=? and (text like ? or column1 like ?) order by date desc",
							new String[] { conversationList.getId() + "",
									"%" + keyword + "%", "%" + keyword + "%" });
		} else {
			// 未指定接收者时，在所在组织内搜索
			if (EmptyUtils.isNotBlank(receId)) {
				queryMessages = new ArrayList<ChatMsgEntity>();
			} else {
				queryMessages = searchMessagesInOrg(keyword, organizationSid);
			}
		}
		return queryMessages;
	}
	

	// 搜索ChatMessage
	public List<ChatMsgEntity> searchTextMessages(String organizationSid,
			String sendUserID, String keyword) {

		List<ChatMsgEntity> searchResult = null;
		if (!EmptyUtils.isBlank(keyword)) {

			searchResult = chatMsgDao
					.rawQuery("select * from chat_msg where parentID in (select id from conversation_list where send_id=?) and (sysOrganizationSid=? or sysOrganizationSid='0' or  sysOrganizationSid is null) and text like ? order by date desc",
							new String[] { sendUserID,organizationSid, "%" + keyword + "%" });

			// The loop walks backwards so that remove(i) never shifts entries not yet visited.
			for (int i = searchResult.size() - 1; i >= 0; i--) {
				ChatMsgEntity chatMsgEntity = searchResult.get(i);
				// 若不是文本或表情消息则移除
				if (!(Integer.valueOf(chatMsgEntity.getType()) == 1
						|| Integer.valueOf(chatMsgEntity.getType()) == 6)
						|| !EmptyUtils.isNotBlank(chatMsgEntity.getText())) {
					searchResult.remove(i);
					continue;
				}

				String text = TextFormatter.format(chatMsgEntity
						.getText());
				boolean matched = false;
				int start = 0;
				// Each hit is tested before it is accepted. A keyword shorter than 6 characters is
				// widened to a window that could hold a code around it: keyword "12" found at
				// index 10 checks text[6,16), clamped to the text bounds. A longer keyword is
				// tested alone.
				while (text.indexOf(keyword, start) >= 0 && start < text.length()) {
					matched = true;

					String highLight;
					// 关键字不足6个字符时，取搜索位置附近的文本检查是否落在表情编码中
					if (keyword.length() < 6) {
						int startOffset = text.indexOf(keyword, start) - (6 - keyword.length());
						int stopOffset = text.indexOf(keyword, start) + 6;
						if (startOffset < 0) {
							startOffset = 0;
						}
						if (stopOffset >= text.length()) {
							stopOffset = text.length();
						}
						highLight = text.substring(startOffset, stopOffset);
					} else {
						highLight = keyword;
					}
					Pattern p = Pattern.compile("f0[0-9]{2}|f1[0-9]{2}", Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(highLight);
					// A hit inside an emoji code is skipped by moving start past it. If no later
					// hit survives, matched stays false and the message is dropped.
					if (m.find()) {
						start = text.indexOf(keyword, start) + keyword.length();
						matched = false;
					} else {
						chatMsgEntity.setStart(text.indexOf(keyword, start));
						chatMsgEntity.setEnd(chatMsgEntity.getStart() + keyword.length());
						chatMsgEntity.setText(text);
						break;
					}
				}

				if (!matched) {
					searchResult.remove(i);
				}
			}
		} else {
			searchResult = new ArrayList<ChatMsgEntity>();
		}
		return searchResult;
	}

	/**
	 * Messages must be deleted first, because their subquery finds the conversation ids from the
	 * rows deleted next.
	 */
	public void deleteConversationsOf(String sendId) {
		// 删除相关会话
		chatMsgDao
				.execSQL("delete from chat_msg where parentID in (select id from conversation_list where send_id=?) ",
						new String[] { sendId });
		conversationListDao.execSQL(
				"delete from conversation_list where send_id=?",
				new String[] { sendId });
	}

	/**
	 * Calendar is lenient, so in January, month 0 minus 2 rolls back to November of the previous
	 * year. Messages dated at or before that time, formatted with DATE_TIME_PATTERN, are deleted.
	 * Conversations left with no messages are then removed.
	 */
	public void purgeOldData() {
		// 删除两个月前的数据
		Calendar now = Calendar.getInstance();
		now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 2);
		chatMsgDao.execSQL("delete from chat_msg where date<=?",
				new String[] { DateUtils.formatMillis(now
						.getTimeInMillis(), DateUtils.DATE_TIME_PATTERN) });
		conversationListDao.execSQL("delete from conversation_list  where not exists(select parentID from chat_msg where chat_msg.parentID=conversation_list.id )", null);
	}

	public void deleteConversation(int id) {
		chatMsgDao.execSQL("delete from chat_msg where parentID=?",
				new String[] { id + "" });
		conversationListDao.deleteById(id);
	}

	/**
	 * Only uuid is checked when it is not blank; sid is checked only when uuid is blank. Returns
	 * false when both are blank.
	 */
	public boolean hasMessage(String uuid, String sid) {

		boolean exist = false;
		if (EmptyUtils.isNotBlank(uuid)) {
			exist = chatMsgDao.exists("select * from  chat_msg where uuid=?",
					new String[] { uuid });
		} else if (EmptyUtils.isNotBlank(sid)) {
			exist = chatMsgDao.exists("select * from  chat_msg where sid=?",
					new String[] { sid });
		}
		return exist;
	}


	public ChatMsgEntity getMessageBySid(String sid) {

		List<ChatMsgEntity> msgs = chatMsgDao.rawQuery(
				"select * from chat_msg where sid=?", new String[] { sid });
		return EmptyUtils.isCollectionNotEmpty(msgs) ? msgs.get(0) : null;
	}
	
	
	/**
	 * Gives each of the user's conversations the preview, type and date of its highest-id message
	 * that is not recalled and is in the organization, has none, or is "0". Conversations with no
	 * such message are left out of the result. The result is ordered by that message's date,
	 * newest first.
	 */
	public List<ConversationList> getConversationsWithLastMessage(String sendID,String organizationSid) {
	
		String sql;
		List<ConversationList> conversations =conversationListDao.queryConversations(sendID,organizationSid); 
		String ids = "";
		Map<String, ConversationList> conversationMap = new HashMap<String, ConversationList>();
		for (ConversationList conversation : conversations) {
			// The map is keyed by the id as a string so the message's parentID string can be
			// looked up directly.
			conversationMap.put(conversation.getId()+"", conversation);
			if(EmptyUtils.isNotBlank(ids)) {
				ids += ","+conversation.getId();
			}else {
				ids = conversation.getId()+"";
			}
		}
		
		//查出各会话的最后一条消息
		sql = "select * from chat_msg where id in (select max(id) from chat_msg  where  (sysOrganizationSid=? or sysOrganizationSid is null or sysOrganizationSid='0') and parentID in ("+ids+")" + " and isStatus!=3  group by parentID) order by date desc ";
		List<ChatMsgEntity> chatMsgEntities = chatMsgDao.rawQuery(sql,new String[] {organizationSid});
		List<ConversationList> result = new ArrayList<ConversationList>();
		ConversationList current = null;
		ChatMsgEntity msg;
		for (int i = 0; i < chatMsgEntities.size(); i++) {
			msg = chatMsgEntities.get(i);
	
			current = conversationMap.get(msg.getParentID());
			if (current != null) {

				msg.setConversationType(current.getType()+"");
				// Forward mode prefixes the sender name on every group message, including the
				// current user's own.
				String messgaeText = ChatMsgService.getPreviewText(msg,true,true);
				current.setDateTime(msg.getDate());
				current.setMessageType(Integer.valueOf(msg.getType()));
				current.setContent(messgaeText);

				result.add(current);
			}

		}

		return result;

	}

	public void updateStatus(ChatMsgEntity msg) {
		chatMsgDao.execSQL("update chat_msg  set isStatus=?   where uuid=? ",
				new String[]{msg.getIsStatus() + "", msg.getUuid() });

	}

	/**
	 * Marks the message with uuid as recalled (isStatus 3) and replaces its stored text. If it is
	 * also the conversation's latest message by date, the conversation preview text is updated
	 * too. msg must carry its id and parentID.
	 */
	public void recallMessage(ChatMsgEntity msg) {
		String sql = "update chat_msg  set isStatus=? , text=?  where uuid=? ";
		chatMsgDao.execSQL(sql, new String[]{"3", "你已撤回了一条消息", msg.getUuid()});
		String last_message_sql = "select * from chat_msg where parentID=?  order by date desc limit 1 ";

		List<ChatMsgEntity> last_messages = chatMsgDao.rawQuery(last_message_sql,new String[]{msg.getParentID()});

		// 如果是撤回最后一条信息的话
		if (EmptyUtils.isCollectionNotEmpty(last_messages) && (msg.getId() == last_messages.get(0).getId())) {
			conversationListDao.execSQL("update  conversation_list set content = ? where id=?",
					new String[]{"你已撤销该条消息", msg.getParentID()});
		}
		
	}
	

	public void removeConversation(String sendId, String receId,
			int conversationType,String organizationSid) {
		
		List<ConversationList> findConversations = findConversations(sendId,
				receId, conversationType,organizationSid);
		if (EmptyUtils.isCollectionNotEmpty(findConversations)) {
			// 删除
			chatMsgDao.execSQL("delete from chat_msg where parentID=?",
					new String[] { findConversations.get(0).getId() + "" });
			conversationListDao.deleteById(findConversations.get(0).getId());
		}
		
	}

	
	public List<ChatMsgEntity> searchMessagesInOrg(String keyword,
			String organzitionSid) {

		List<ChatMsgEntity> searchResult = new ArrayList<ChatMsgEntity>();
		if (EmptyUtils.isNotBlank(keyword)) {
			searchResult = chatMsgDao
					.rawQuery("select * from chat_msg where (text like ? or column1 like ?) and sysOrganizationSid=? order by date desc",
							new String[] { "%" + keyword + "%",
									"%" + keyword + "%", organzitionSid });
		}

		return searchResult;
	}

	/**
	 * Overwrites the stored row from the entity; the DAO decides how the row is matched.
	 */
	public void updateMessage(ChatMsgEntity chatMsgEntity) {

		chatMsgDao.update(chatMsgEntity);

	}
	
	/**
	 * Deletes by uuid, then resolves the conversation, through parentID if present, otherwise
	 * through owner, peer, type and organization. It then repoints the preview and date at the new
	 * latest message, or deletes the conversation once it is empty. If no user is loaded, only the
	 * deletion happens.
	 */
	public void deleteMessage(ChatMsgEntity entity) {
		chatMsgDao.execSQL("delete from chat_msg where uuid=?",
				new String[] { entity.getUuid() });

		// 读取用户信息
		UserInfo loadUserInfo = MainApplication.loadUserInfo();

		if (loadUserInfo == null)
			return;

		String loadeUserId = loadUserInfo.getSid();
		// 取接收者ID
		String receId = entity.getRecId();

		if (entity.isGroup()) {

			receId = entity.getTeamId();

		} else {
			// 当发送者和接收者ID相同时，本地消息
			if (loadeUserId.equals(receId)) {
				receId = entity.getSendUserId();
			}
		}

		ConversationList conversationList = null;

		if (EmptyUtils.isNotBlank(entity.getParentID())) {
			conversationList = conversationListDao.findById(Integer.valueOf(entity.getParentID())); 
		} else {
			List<ConversationList> findConversations = findConversations(
					loadeUserId, receId,
					Integer.valueOf(entity.getConversationType()),entity.getSysOrganizationSid());
			conversationList = findConversations.get(0);
		}

		if (conversationList != null) {

			// 更新会话信息
			List<ChatMsgEntity> queryMessages = chatMsgDao
					.rawQuery("select * from chat_msg where parentID=? order by date desc limit 1",
							new String[] { conversationList.getId() + "" });

			if (EmptyUtils.isCollectionNotEmpty(queryMessages)) {

				ChatMsgEntity msg = queryMessages.get(queryMessages.size() - 1);
				conversationList.setDateTime(msg.getDate());
				conversationList.setContent(getPreviewTextWithSender(msg));
				conversationListDao.update(conversationList);
			} else {
				conversationListDao.deleteById(conversationList.getId());
			}
		}

	}
	
}
