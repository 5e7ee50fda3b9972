/*
 * Tests the local chat and contact stores against the SQLite database that Robolectric gives the
 * test application. Before each test, the signed-in user is set to u1 and new service objects are
 * built. The helpers build messages and one-category sync payloads. Each test then writes through
 * ChatMsgService or ContactSyncManager and reads back through the same classes. The tests check
 * that a repeated save keeps one copy, that a recall hides its target, how the conversation list
 * is ordered and filtered, and that a version 28 database is rebuilt at version 29.
 */
package com.quamefen.android.db.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.UserOrganization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs on the local database (miux.db) through ChatMsgService and ContactSyncManager. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
	private Context context;
	private ChatMsgService messages;
	private ContactSyncManager contacts;

	@Before
	public void signIn() {
		context = RuntimeEnvironment.getApplication();
		UserInfo me = new UserInfo();
		me.setSid("u1");
		me.setCname("我");
		// MainApplication.userInfo is a static field, so it is set again before every test instead
		// of keeping whatever an earlier test left in it.
		MainApplication.userInfo = me;
		messages = new ChatMsgService(context);
		contacts = new ContactSyncManager(context);
	}

	/**
	 * Each message defaults to organization "org1", type and conversation type "1", and already
	 * read. The uuid is built from the sid, so "s1" gives "uuid-s1", and the sender name equals
	 * the sender id. Tests change only the fields they need.
	 */
	private static ChatMsgEntity message(String sid, String from, String to, String text, String date) {
		ChatMsgEntity m = new ChatMsgEntity();
		m.setSid(sid);
		m.setUuid("uuid-" + sid);
		m.setSendUserId(from);
		m.setSendUserName(from);
		m.setRecId(to);
		m.setConversationType("1");
		m.setType("1");
		m.setText(text);
		m.setDate(date);
		m.setSysOrganizationSid("org1");
		m.setIsRead(1);
		return m;
	}

	/**
	 * The map holds a single key, so each syncAll call carries one category ("friends", "groups",
	 * "teamUsers" or "teams"). The list is a mutable ArrayList, not the fixed-size list from
	 * Arrays.asList.
	 */
	private static Map<String, List<Object>> syncData(String key, Object... items) {
		Map<String, List<Object>> data = new HashMap<String, List<Object>>();
		data.put(key, new ArrayList<Object>(Arrays.asList(items)));
		return data;
	}

	/**
	 * The status is passed in because a later re-sync with status 0 is expected to remove the
	 * friendship that a sync with status 1 created.
	 */
	private static UserInfo user(String sid, String name, int status) {
		UserInfo user = new UserInfo();
		user.setSid(sid);
		user.setShortCname(name);
		user.setStatus(status);
		return user;
	}

	private void syncFriendAndGroup() {
		contacts.syncAll(syncData("friends", user("u2", "张三", 1)), "u1");
		IMGroup group = new IMGroup();
		group.setSid("g1");
		group.setCname("项目群");
		group.setType("2");
		group.setStatus("1");
		contacts.syncAll(syncData("groups", group), "u1");
	}

	@Test
	public void savedMessageIsReadBackInItsConversation() {
		messages.saveMessage(message("s1", "u2", "u1", "你好", "2024-05-01 10:00:00"));
		// The same sid is saved twice, and only one row is expected to be read back.
		messages.saveMessage(message("s1", "u2", "u1", "你好", "2024-05-01 10:00:00"));

		// The message went from u2 to the signed-in user u1, so it is expected to come back as
		// received.
		List<ChatMsgEntity> read = messages.loadRecentMessages("u1", "u2", 1, "org1");
		assertEquals(1, read.size());
		assertEquals("你好", read.get(0).getText());
		assertTrue(read.get(0).isReceive());
	}

	@Test
	public void recalledMessageIsNoLongerLoaded() {
		messages.saveMessage(message("s1", "u2", "u1", "你好", "2024-05-01 10:00:00"));
		// The recall's text is the sid of the message it withdraws ("s1"). Neither the original
		// nor the recall is expected to be loaded afterwards.
		ChatMsgEntity recall = message("s2", "u2", "u1", "s1", "2024-05-01 10:01:00");
		recall.setType(ChatMsgEntity.MESSAGE_TYPE_REVOKE);
		messages.saveMessage(recall);

		assertTrue(messages.loadRecentMessages("u1", "u2", 1, "org1").isEmpty());
	}

	@Test
	public void conversationListIsBuiltFromStoredMessages() {
		syncFriendAndGroup();
		messages.saveMessage(message("s1", "u2", "u1", "早", "2024-05-01 09:00:00"));
		ChatMsgEntity inGroup = message("s2", "u3", "g1", "开会", "2024-05-01 10:00:00");
		inGroup.setConversationType("2");
		inGroup.setTeamId("g1");
		inGroup.setTeamName("项目群");
		messages.saveMessage(inGroup);
		messages.saveMessage(message("s3", "u2", "u1", "晚安", "2024-05-01 11:00:00"));
		// neither a friend nor a member of the organization: not listed
		messages.saveMessage(message("s4", "u9", "u1", "陌生人", "2024-05-01 12:00:00"));

		// The u2 chat's last message is at 11:00 and the group's is at 10:00, so u2 comes first
		// with "晚安". The group preview is prefixed with the sender name "u3: ". u9's message at
		// 12:00 is the newest, but it is expected to be excluded, which leaves two entries.
		List<ConversationList> list = messages.getConversationsWithLastMessage("u1", "org1");
		assertEquals(2, list.size());
		assertEquals("晚安", list.get(0).getContent());
		assertEquals("u3: 开会", list.get(1).getContent());
		assertEquals("项目群", list.get(1).getReceName());
	}

	@Test
	public void contactsAndGroupsSavedBySyncAreFoundAgain() {
		syncFriendAndGroup();
		UserOrganization membership = new UserOrganization();
		membership.setUserSid("u5");
		membership.setOrganizationSid("org1");
		membership.setCname("王五");
		UserInfo member = user("u5", "王五", 1);
		member.setSyncStatus(1);
		member.setSysUserOrganizations(new ArrayList<UserOrganization>(Arrays.asList(membership)));
		// This member is synced with a membership in org1, which lets getOrganizationUsers("org1")
		// find u5.
		contacts.syncAll(syncData("teamUsers", member), "u1");
		Organization team = new Organization();
		team.setSid("org1");
		team.setParentSid("0");
		team.setCname("总公司");
		team.setStatus("1");
		team.setSyncStatus(1);
		contacts.syncAll(syncData("teams", team), "u1");

		assertTrue(contacts.existsFriend("u1", "u2"));
		assertEquals("张三", contacts.getFriends("u1", "u1").get(0).getShortCname());
		assertEquals("项目群", contacts.getGroup("g1").getCname());
		assertEquals("总公司", contacts.getOrganization("org1").getCname());
		assertEquals("u5", contacts.getOrganizationUsers("org1").get(0).getSid());

		contacts.syncAll(syncData("friends", user("u2", "张三", 0)), "u1");
		assertFalse(contacts.existsFriend("u1", "u2"));
	}

	@Test
	public void versionUpgradeRebuildsTheTables() {
		// Builds an old database by hand at version 28, with a chat_msg table in a different
		// layout and one row in it.
		SQLiteDatabase old = context.openOrCreateDatabase("miux.db", 0, null);
		old.execSQL("create table chat_msg (id integer primary key, text text)");
		old.execSQL("insert into chat_msg (text) values ('旧消息')");
		old.setVersion(28);
		old.close();

		messages.saveMessage(message("s1", "u2", "u1", "新消息", "2024-05-01 10:00:00"));

		assertEquals("新消息", messages.loadRecentMessages("u1", "u2", 1, "org1").get(0).getText());
		SQLiteDatabase db = context.openOrCreateDatabase("miux.db", 0, null);
		assertEquals(29, db.getVersion());
		// One row means only the newly saved message is present, so the old row did not survive
		// the upgrade to version 29.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "chat_msg"));
		db.close();
	}
}
