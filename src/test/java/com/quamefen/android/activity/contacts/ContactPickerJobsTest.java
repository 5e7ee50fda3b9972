/*
 * Robolectric tests that drive the contact picker against a stub server. Each test first posts
 * messages to sid 101 from other accounts, so that the signed-in user has recent contacts. It then
 * signs in and syncs, opens the picker with intent extras, and ticks rows of the recent list by
 * name. Finally it checks what the picker starts, finishes with or refuses. The helpers run in a
 * fixed order: say, signIn, picker, tick, confirm, chatAndSend. The stub server starts once per
 * class and is reset before each test, so every test seeds its own messages.
 */
package com.quamefen.android.activity.contacts;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.stub.StubServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contact picker starts a new chat or a mass message, or returns the choice. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerJobsTest {

	@BeforeClass
	public static void server() {
		// The server is started once for the whole class. The reset before each test empties it,
		// so no test sees another test's messages or friendships.
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/** Signs in and lets the app's base-info sync fill the local contacts, as a team sign-in does. */
	static void signIn(String account) throws Exception {
		login(account);
		// The database handle is closed at once because only the opening matters: it makes the
		// tables exist before the sync below writes contacts into them.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().close(); // the main screen's DAOs made the tables
		AppFlow.sync();
	}

	static void say(String from, String toSid, String text) {
		// The session stays with the sender after this call, so callers must sign in again before
		// they open a screen as the recipient.
		login(from);
		// The message goes from the signed-in sender to sid toSid, which puts the sender among the
		// recipient's recent contacts, the rows that picker waits for.
		post("msg/Message!send.action", "entity.contentType", "1", "entity.msgType", "1", "entity.accepterSid", toSid, "entity.content", text);
	}

	/** The picker as the main screen's satellite "new chat" item opens it, with its recent contacts loaded. */
	static ChatCardMianActivity picker(int recent) throws Exception {
		// These extras open the picker in multi-choice mode, where confirming starts a chat. The
		// third test omits isMutiCheck and flag, and there a single tap returns the contact to the
		// caller instead.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCardMianActivity.class).putExtra("isDisplayTeamUser", true)
				.putExtra("isDisplayGroup", true).putExtra("isDisplayFirend", true).putExtra("isNearest", true)
				.putExtra("isMutiCheck", true).putExtra("flag", 1);
		ChatCardMianActivity picker = screen(ChatCardMianActivity.class, intent);
		// tick looks rows up in nearestItems, so the list must hold exactly the expected count
		// first. For example, two earlier say calls give picker(2).
		waitFor(() -> picker.nearestItems.size() == recent);
		return picker;
	}

	static void tick(ChatCardMianActivity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.nearest_listview);
		// Rows are matched by display name. Every row with that name is clicked, and a name that
		// is absent clicks nothing, without any error.
		for (int i = 0; i < picker.nearestItems.size(); i++)
			if (name.equals(((UserInfo) picker.nearestItems.get(i)).getCname()))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** "确定" shows the chosen ones; the popup's button confirms them. */
	static Intent confirm(ChatCardMianActivity picker) {
		// The first click shows the popup. Only then does the static popupWindow hold the view
		// whose button is clicked next.
		picker.findViewById(R.id.button_sure).performClick();
		ChatCardMianActivity.popupWindow.getContentView().findViewById(R.id.imagebutton_hand).performClick();
		// This takes the activity the confirmation started, or null if it started none.
		return shadowOf(picker).getNextStartedActivity();
	}

	static void chatAndSend(Intent intent, String text) throws Exception {
		MsgChatActivity chat = screen(MsgChatActivity.class, intent);
		((EditText) chat.findViewById(R.id.chat_et_sendmessage)).setText(text);
		chat.findViewById(R.id.chat_btn_send).performClick();
		// The server's new-message list, as read by the signed-in account, is polled until the
		// sent text shows up.
		waitFor(() -> post("msg/Message!getNewMsg.action").contains(text));
	}

	@Test
	public void newChatAndMassMessageFromThePicker() throws Exception {
		// Two senders give the signed-in user two recent contacts, so picker(2) can wait for both.
		say("13800000002", "101", "在吗");
		say("13800000003", "101", "收到");
		signIn("13800000001");
		ChatCardMianActivity picker = picker(2);
		tick(picker, "李四");
		Intent chat = confirm(picker);
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		// One ticked contact gives conversationType 1. Two ticked contacts, below, give 99 with a
		// datalist of 2.
		assertEquals(1, chat.getIntExtra("conversationType", 0));
		assertTrue(picker.isFinishing());
		chatAndSend(chat, "新会话");

		ChatCardMianActivity mass = picker(2);
		tick(mass, "李四");
		tick(mass, "王五");
		Intent many = confirm(mass);
		assertEquals(99, many.getIntExtra("conversationType", 0));
		assertEquals(2, ((List<?>) many.getSerializableExtra("datalist")).size());
		chatAndSend(many, "群发通知");
		// Each recipient signs in in turn to check that the one mass message reached them.
		for (String who : new String[] { "13800000002", "13800000003" }) {
			login(who);
			assertTrue(post("msg/Message!getNewMsg.action").contains("群发通知"));
		}
	}

	@Test
	public void untickingRemovesAndEmptyChoiceIsRefused() throws Exception {
		say("13800000002", "101", "在吗");
		signIn("13800000001");
		ChatCardMianActivity picker = picker(1);
		tick(picker, "李四");
		// Ticking the same row twice toggles it: the selection goes from 1 entry back to empty.
		assertEquals(1, picker.selectedItems.size());
		tick(picker, "李四");
		assertTrue(picker.selectedItems.isEmpty());
		// With nothing selected, confirming shows a toast and the picker stays open.
		picker.confirmSelection();
		assertEquals("请选联系人", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		picker.findViewById(R.id.linearLayout_add_friends).performClick();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.contact_layout).getVisibility());
		// Main-thread work that is queued by opening the contact layout runs before the tab
		// clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewPager tabs = (ViewPager) picker.findViewById(R.id.viewpager);
		picker.findViewById(R.id.textview_group_select).performClick();
		// The group tab maps to page 2 of the pager and the friend tab maps to page 1.
		assertEquals(2, tabs.getCurrentItem());
		picker.findViewById(R.id.textview_friend_select).performClick();
		assertEquals(1, tabs.getCurrentItem());
	}

	@Test
	public void singleChoiceReturnsTheTappedContactToTheCaller() throws Exception {
		say("13800000002", "101", "在吗");
		signIn("13800000001");
		// Without isMutiCheck and flag, one tap finishes the picker with the contact as its
		// result.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCardMianActivity.class).putExtra("isNearest", true)
				.putExtra("isDisplayTeamUser", true);
		ChatCardMianActivity picker = screen(ChatCardMianActivity.class, intent);
		waitFor(() -> picker.nearestItems.size() == 1);
		tick(picker, "李四");
		assertTrue(picker.isFinishing());
		// The returned UserInfo is 李四, whose sid on the stub server is 102.
		assertEquals("102", ((UserInfo) shadowOf(picker).getResultIntent().getSerializableExtra("userData")).getSid());
	}
}
