/*
 * Drives a contact's detail card and a chat screen under Robolectric against StubServer, then
 * checks the server's state by posting queries directly. Each test first sets up the relationship
 * between the two fixed accounts with helpers from the contacts and group-settings tests. It then
 * opens the screen with screen, waits for the asynchronous load, taps views and waits for the
 * toast that follows. menu only works after card has returned, because it reads the popup window
 * that the loaded title button creates.
 */
package com.quamefen.android.activity;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static com.quamefen.android.activity.contacts.ContactsJobsTest.LI;
import static com.quamefen.android.activity.contacts.ContactsJobsTest.ZHANG;
import static com.quamefen.android.activity.contacts.ContactsJobsTest.befriend;
import static com.quamefen.android.activity.contacts.ContactsJobsTest.confirm;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.contacts.ContactsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.stub.StubServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A person's card (UserDetailActivity) and what it offers; a friend request's card in the assistant's chat. */
@RunWith(RobolectricTestRunner.class)
public class UserCardJobsTest {

	/**
	 * JUnit runs this once before any test in the class, while reset runs before every test, so
	 * each test starts from whatever state StubServer.reset restores.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/** The card as the friends list opens it. */
	static UserDetailActivity card(String sid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("sid", sid);
		UserDetailActivity card = screen(UserDetailActivity.class, intent);
		// The card loads asynchronously, so waitFor polls until userCard is filled in; callers can
		// read the card's views as soon as this returns.
		waitFor(() -> card.userCard != null);
		return card;
	}

	/** Opens the title menu and taps its entry (1 star, 2 send the card, 3 delete the friend). */
	static void menu(UserDetailActivity card, int entry) {
		// Clicking the title button builds popupWindow, whose content view holds the entries in
		// order, so entry 1 is child index 0 and entry 3 is child index 2.
		ImageView button = (ImageView) card.findViewById(R.id.head_btn_right);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertNotNull(button.getDrawable());
		button.performClick();
		ViewGroup items = (ViewGroup) card.popupWindow.getContentView().findViewById(R.id.content);
		items.getChildAt(entry - 1).performClick();
	}

	static String friends() {
		// Returns the signed-in user's friend list as raw JSON, so the tests check fields such as
		// isStar by substring.
		return post("sys/User!findUserFriends.action");
	}

	@Test
	public void cardStarMessageShareAndRemark() throws Exception {
		befriend(LI, "102", ZHANG, "101");
		UserDetailActivity card = card("102");
		assertEquals("李四", card.nameText.getText().toString());
		// The two accounts are already friends, so the add-friend button is expected to be gone.
		assertEquals(View.GONE, card.addFriendButton.getVisibility());

		menu(card, 1);
		toast("添加星标成功！");
		// Starring through the menu needs no confirmation, but unstarring through the star icon
		// waits on confirm; after each toggle the server list is read again, so the isStar flag is
		// seen to go from 1 to 0.
		assertTrue(friends().contains("\"isStar\":1"));
		card.starImage.performClick();
		confirm(null);
		toast("取消星标成功！");
		assertTrue(friends().contains("\"isStar\":0"));

		card.findViewById(R.id.textView_send_note).performClick();
		// The started intent is only inspected, not launched; the chat must carry the friend's sid
		// as receID.
		Intent chat = shadowOf(card).getNextStartedActivity();
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("receID"));
		card.personalInfoImage.performClick();
		assertEquals(ShowIconActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

		menu(card, 2);
		// The second entry starts the card picker for a result, and receiveResult fakes its
		// answer: a one-element list under datalist.
		Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(ChatCardMianActivity.class.getName(), pick.getComponent().getClassName());
		UserInfo wang = new UserInfo();
		wang.setSid("103");
		wang.setCname("王五");
		List<Object> chosen = new ArrayList<Object>();
		chosen.add(wang);
		shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("datalist", (Serializable) chosen));
		toast("发送成功");

		// no screen of the first commit opens the remark box; its save button is the card's profileImageListener
		card.remarkEdit = new android.widget.EditText(card);
		// remarkEdit and confirmDialog are filled by hand so the listener finds an edit box
		// holding the new remark and a dialog to work with; the view passed to onClick is null.
		card.remarkEdit.setText("老李");
		card.confirmDialog = new android.app.Dialog(card);
		card.profileImageListener.onClick(null);
		toast("修改备注成功");
		assertTrue(friends().contains("老李"));
	}

	@Test
	public void deleteFriendThenAskAgain() throws Exception {
		befriend(LI, "102", ZHANG, "101");
		UserDetailActivity card = card("102");
		menu(card, 3);
		confirm(null);
		toast("删除成功！");
		// Deleting finishes the card with a result intent whose delete extra is true, and the
		// friend's name disappears from the server list.
		assertTrue(card.isFinishing());
		assertTrue(shadowOf(card).getResultIntent().getBooleanExtra("delete", false));
		assertTrue(!friends().contains("李四"));

		// Reopening the same sid after the deletion shows the add-friend button. The message typed
		// into the confirm dialog must reach the other account's apply list, which is read after
		// signing in as that account.
		UserDetailActivity again = card("102");
		assertEquals(View.VISIBLE, again.addFriendButton.getVisibility());
		again.addFriendButton.performClick();
		confirm("还是朋友吧");
		toast("发送成功，等待对方验证");
		login(LI);
		assertTrue(post("sys/FriendsApply!findFriendsApply.action").contains("还是朋友吧"));
	}

	@Test
	public void requestCardInTheAssistantsChatAccepted() throws Exception {
		login(ZHANG);
		// The request is posted straight to the server from sid 101 to 102 with an empty message;
		// the test then signs in as the receiver.
		post("sys/FriendsApply!add.action", "entity.applyUserSid", "101", "entity.userSid", "102", "entity.applyMsg", "");
		login(LI);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgChatActivity.class)
				.putExtra("receID", "1").putExtra("receName", "阿达").putExtra("conversationType", 1);
		MsgChatActivity chat = screen(MsgChatActivity.class, intent);
		// The service is created so messages can arrive while the chat is open; the wait ends once
		// exactly one message has come in and its type is "8".
		org.robolectric.android.controller.ServiceController<com.quamefen.android.IM.ReceiveMessageService> poller =
				Robolectric.buildService(com.quamefen.android.IM.ReceiveMessageService.class).create();
		try {
			waitFor(() -> chat.messages.size() == 1 && "8".equals(chat.messages.get(0).getType()));
		} finally {
			// The finally block clears userName from the loginInfo preferences whether or not the
			// wait succeeded, so later reads of those preferences find no user name.
			poller.get().getSharedPreferences("loginInfo", 0).edit().remove("userName").commit();
		}
		// Idling the main looper lets the list lay out its rows, so child 0 exists before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View card = chat.listView.getChildAt(0);
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_dealResult).getVisibility());
		card.findViewById(R.id.textView_accept).performClick();
		toast("添加成功！");
		assertTrue(friends().contains("张三"));
	}
}
