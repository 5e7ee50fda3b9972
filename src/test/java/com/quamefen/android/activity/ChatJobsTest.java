/*
 * Exercises the one-to-one chat screen in Robolectric against StubServer, usually signing in as
 * one user, sending or receiving through the real activities, and waiting on message state
 * changes. Static helpers build the chat as a contact opens it, type and send text, pick items
 * from the plus grid and answer the started activity with a result, find a message's bubble by its
 * tag, and read or tap the long-press menu. Steps within a test are ordered: each one waits for
 * the previous send to settle before the next action.
 */
package com.quamefen.android.activity;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.R;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.activity.search.SearchChatActivity;
import com.quamefen.android.activity.search.SearchChatContentActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.stub.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Chatting, the message menu, opening what a message holds, searching a conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * Sign-in numbers for users 101 and 102.
	 */
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/** The chat as a contact's "发消息" opens it. */
	static MsgChatActivity chat(String peer, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgChatActivity.class);
		intent.putExtra("receID", peer);
		intent.putExtra("receName", name);
		intent.putExtra("conversationType", 1);
		// setup runs the activity through create, start and resume, so its views and first load
		// exist on return.
		return Robolectric.buildActivity(MsgChatActivity.class, intent).setup().get();
	}

	static ChatMsgEntity last(MsgChatActivity chat) {
		// Throws if the chat holds no messages.
		return chat.messages.get(chat.messages.size() - 1);
	}

	static ChatMsgEntity send(MsgChatActivity chat, String text) throws Exception {
		chat.inputEdit.setText(text);
		chat.findViewById(R.id.chat_btn_send).performClick();
		ChatMsgEntity sent = last(chat);
		// Status 0 marks a delivered message; a refused one stays at 1, as the failure test shows.
		waitFor(() -> sent.getIsStatus() == 0);
		return sent;
	}

	/** Taps an item of the "+" grid: 0 document, 1 image, 2 location, 3 card. */
	static Intent plus(MsgChatActivity chat, int item) {
		chat.findViewById(R.id.chat_btn_plus).performClick();
		GridView grid = (GridView) chat.findViewById(R.id.chat_plus_gridview);
		// A view for the item is made through the grid's adapter and passed along with the item as
		// both position and id.
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		// Returns the activity the item started, so the caller can answer it with receiveResult.
		return shadowOf(chat).getNextStartedActivity();
	}

	static View bubble(MsgChatActivity chat, ChatMsgEntity message) {
		// Runs pending main-thread work so the list has laid out rows for the current messages.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < chat.listView.getChildCount(); i++) {
			View v = chat.listView.getChildAt(i).findViewById(R.id.relative_bg);
			// Matches by identity: the bubble's tag must be the very entity object, and only rows
			// currently attached are searched.
			if (v != null && v.getTag() == message)
				return v;
		}
		throw new AssertionError("no bubble for " + message.getText());
	}

	/** Long-presses the bubble and returns the menu's item labels, tapping the one named (if any). */
	static ArrayList<String> menu(MsgChatActivity chat, ChatMsgEntity message, String tap) {
		bubble(chat, message).performLongClick();
		// Reads the most recently shown popup, whose layout_bg holds one row per menu item.
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_bg);
		ArrayList<String> labels = new ArrayList<>();
		TextView hit = null;
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i).findViewById(R.id.text_name);
			labels.add(item.getText().toString());
			if (item.getText().toString().equals(tap))
				hit = item;
		}
		// A null or unmatched label leaves the menu untapped, for tests that only read the labels.
		if (hit != null)
			hit.performClick();
		return labels;
	}

	static File file(String name, byte[] data) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data);
		}
		return f;
	}

	static void sent(MsgChatActivity chat, String type) throws Exception {
		waitFor(() -> type.equals(last(chat).getType()) && last(chat).getIsStatus() == 0);
	}

	static ArrayList<Object> users(String sid) {
		UserInfo u = new UserInfo();
		u.setSid(sid);
		return new ArrayList<>(Arrays.asList(u));
	}

	static File png() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An 8x8 bitmap compressed to PNG gives a real image file for the picker results.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return file("p.png", bytes.toByteArray());
	}

	/** Holds "按住说话" for about three seconds. */
	static void holdToTalk(MsgChatActivity chat) throws Exception {
		View talk = chat.findViewById(R.id.chat_btn_yuyin);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Thirty steps of 100ms advance both the paused main-thread clock and real time, about
		// three seconds in all, so both timed and background work see the hold.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void messagesReachTheOtherUsersChat() throws Exception {
		login(ZHANG);
		MsgChatActivity zhang = chat("102", "李四");
		send(zhang, "你好 f001");
		// The card picker is answered with one user, 103, as its datalist.
		shadowOf(zhang).receiveResult(plus(zhang, 3), Activity.RESULT_OK, new Intent().putExtra("datalist", users("103")));
		// Card messages get type 7; location, voice and plain text follow as 4, 3 and 1.
		sent(zhang, "7");
		Intent place = new Intent().putExtra("address", "北京").putExtra("latitude", "39.9").putExtra("longitude", "116.3")
				.putExtra("filename", png().getPath());
		shadowOf(zhang).receiveResult(plus(zhang, 2), Activity.RESULT_OK, place);
		sent(zhang, "4");
		holdToTalk(zhang);
		sent(zhang, "3");

		login(LI);
		MsgChatActivity li = chat("101", "张三");
		// The chat is only expected to fill once the receive service has been created.
		ServiceController<ReceiveMessageService> poller = Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.messages.size() == 4);
		StringBuilder types = new StringBuilder();
		for (ChatMsgEntity m : li.messages)
			types.append(m.getType());
		// The received order and types match the sending order: text, card, location, voice.
		assertEquals("1743", types.toString());
		assertTrue(li.messages.get(0).getText().startsWith("你好"));
		// The card's text names user 103, even though the picker result carried only the sid.
		assertTrue(li.messages.get(1).getText().contains("王五"));
		poller.get().getSharedPreferences("loginInfo", 0).edit().remove("userName").commit();
	}

	@Test
	public void menuStarsForwardsRevokesAndDeletes() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		ChatMsgEntity first = send(chat, "第一条");
		ChatMsgEntity second = send(chat, "第二条");
		// The menu for an own, fresh message offers copy, forward, delete and revoke besides star.
		assertTrue(menu(chat, first, "星标").containsAll(Arrays.asList("复制", "转发", "删除", "撤回")));
		waitFor(() -> "添加星标成功".equals(ShadowToast.getTextOfLatestToast()));

		menu(chat, first, "撤回");
		waitFor(() -> !chat.messages.contains(first));

		menu(chat, second, "转发");
		Intent picker = shadowOf(chat).getNextStartedActivity();
		UserInfo wang = new UserInfo();
		wang.setSid("103");
		wang.setCname("王五");
		// The picker result must carry back the picker's own data bundle along with the chosen
		// user.
		Intent chosen = new Intent().putExtra("userData", wang).putExtra("data", picker.getBundleExtra("data"));
		shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, chosen);
		// Forwarding then opens the chat with user 103, carrying the text as content.
		Intent forward = shadowOf(chat).getNextStartedActivity();
		assertEquals("103", forward.getStringExtra("receID"));
		assertEquals("第二条", forward.getStringExtra("content"));

		menu(chat, second, "删除");
		waitFor(() -> !chat.messages.contains(second));
		// Deleting also removes the row from the local database, not only from the list.
		assertNull(new ChatMsgService(chat).getMessageBySid(second.getSid()));
	}

	@Test
	public void bubblesOpenLinkImageFileAndVoice() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		ChatMsgEntity link = send(chat, "看 www.example.com/a");
		Spanned text = (Spanned) ((TextView) bubble(chat, link).findViewById(R.id.tv_chatcontent)).getText();
		// The link in the text becomes a clickable span; clicking it starts the web view page.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(chat.listView);
		Intent web = shadowOf(chat).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://www.example.com/a", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		File png = png();
		shadowOf(chat).receiveResult(plus(chat, 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		ChatMsgEntity image = last(chat);
		waitFor(() -> image.getIsStatus() == 0);
		bubble(chat, image).performClick();
		Intent view = shadowOf(chat).getNextStartedActivity();
		// The viewer gets the local file path as its pic extra.
		assertEquals(png.getPath(), view.getStringExtra("pic"));
		assertFalse(AppFlow.screen(ChatViewImgActivity.class, view).isFinishing());

		File doc = file("plan.txt", "计划".getBytes("UTF-8"));
		shadowOf(chat).receiveResult(plus(chat, 0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
		// Sending a file asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		ChatMsgEntity sent = last(chat);
		waitFor(() -> "5".equals(sent.getType()) && sent.getIsStatus() == 0);
		assertEquals("plan.txt", sent.getFileAlias());
		bubble(chat, sent).performClick();
		// Opening a file bubble may start its activity later, so the test waits for it.
		waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
		Intent open = shadowOf(chat).getNextStartedActivity();
		// Either an in-app screen or a system view intent is accepted.
		assertTrue(open.getComponent() != null || Intent.ACTION_VIEW.equals(open.getAction()));

		holdToTalk(chat);
		sent(chat, "3");
		// The voice message's text is used as the player's data source; registering it with a
		// 2000ms duration lets playback start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(last(chat).getText()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		bubble(chat, last(chat)).performClick();
		assertTrue(chat.mediaPlayer.isPlaying());

		// the other user opens the document the stand-in keeps for the file
		login(LI);
		// The file message keeps the uploaded document as JSON in column1; its sid opens the
		// document page for the other user.
		Intent detail = new Intent().putExtra("docSid", JsonUtils.fromJson(sent.getColumn1(), DocumentDetail.class).getSid());
		Activity document = AppFlow.screen(DocumentDetailsActivity.class, detail);
		waitFor(() -> "plan.txt".equals(((TextView) document.findViewById(R.id.details_docname)).getText().toString()));
		assertFalse(document.isFinishing());
	}

	@Test
	public void searchFindsAMessageAndShowsItInPlace() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		send(chat, "早上好");
		ChatMsgEntity hit = send(chat, "明天下午开会");
		send(chat, "收到");
		chat.findViewById(R.id.head_btn_search).performClick();
		SearchChatActivity search = Robolectric.buildActivity(SearchChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		((TextView) search.findViewById(R.id.et_Search)).setText("开会");
		ListView results = (ListView) search.findViewById(R.id.listview);
		// Only the message containing the word matches.
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		SearchChatContentActivity content = Robolectric.buildActivity(SearchChatContentActivity.class, open).setup().get();
		ListView page = (ListView) content.findViewById(R.id.listview);
		// The content page shows the conversation around the hit, which here is all three
		// messages.
		assertEquals(3, page.getAdapter().getCount());
		boolean shown = false;
		for (int i = 0; i < 3; i++)
			shown |= hit.getUuid().equals(((ChatMsgEntity) page.getAdapter().getItem(i)).getUuid());
		assertTrue(shown);
	}

	@Test
	public void searchedMessagePagesEarlierMessagesInOrder() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		for (int i = 1; i <= 20; i++)
			send(chat, "第" + i + "条");
		chat.findViewById(R.id.head_btn_search).performClick();
		SearchChatActivity search = Robolectric.buildActivity(SearchChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		((TextView) search.findViewById(R.id.et_Search)).setText("第15条");
		((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		SearchChatContentActivity content = Robolectric.buildActivity(SearchChatContentActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		ListView page = (ListView) content.findViewById(R.id.listview);
		// Opening from a search first shows ten messages.
		assertEquals(10, page.getAdapter().getCount());
		for (int scroll = 0; scroll < 2; scroll++)
			shadowOf(page).getOnScrollListener().onScrollStateChanged(page, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(20, page.getAdapter().getCount());
		for (int i = 0; i < 20; i++)
			assertEquals("第" + (i + 1) + "条", ((ChatMsgEntity) page.getAdapter().getItem(i)).getText());
	}

	@Test
	public void typedTextShowsSendAndARefusedMessageStaysFailed() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("999", "无此人");
		// Typing, even one character at a time, shows send and hides plus.
		chat.inputEdit.getText().append("你");
		chat.inputEdit.getText().append("好");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_btn_send).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.chat_btn_plus).getVisibility());
		chat.findViewById(R.id.chat_btn_send).performClick();
		ChatMsgEntity sent = last(chat);
		waitFor(() -> sent.getIsStatus() == 1);
		// A fresh chat with the same peer still shows the message as failed, so the status is
		// stored.
		assertEquals(1, last(chat("999", "无此人")).getIsStatus());
	}

	@Test
	public void emptyTextAndNoNetworkSendNothing() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		// Clearing the active network makes the second send stop before any message is added.
		shadowOf((ConnectivityManager) chat.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		chat.inputEdit.setText("离线");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("网络连接失败，请设置网络!", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.messages.isEmpty());
	}

	@Test
	public void onlyOwnRecentMessagesCanBeRevoked() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		ChatMsgEntity old = send(chat, "旧消息");
		// An old date on an own message removes revoke from its menu.
		old.setDate("2020-01-01 08:00:00");
		// The adapter is refreshed so the menu is built from the changed entity.
		chat.messageAdapter.notifyDataSetChanged();
		assertFalse(menu(chat, old, null).contains("撤回"));
		ChatMsgEntity theirs = send(chat, "对方的");
		// A message from the peer has no revoke either, however recent it is.
		theirs.setSendUserId("102");
		chat.messageAdapter.notifyDataSetChanged();
		assertFalse(menu(chat, theirs, null).contains("撤回"));
	}

	@Test
	public void starMarkTogglesAndShowsWhenReopened() throws Exception {
		login(ZHANG);
		MsgChatActivity chat = chat("102", "李四");
		// Idling the clock and sleeping lets the initial star state load before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(chat.starStatus);
		chat.findViewById(R.id.layout_mark).performClick();
		waitFor(() -> chat.starStatus);
		// A second instance reads the star state back and shows the star icon background.
		MsgChatActivity again = chat("102", "李四");
		waitFor(() -> again.starStatus);
		assertNotNull(again.titleStandardIcon.getBackground());
	}
}
