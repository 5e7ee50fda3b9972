/*
 * Drives the about-me screen end to end in Robolectric against StubServer: a keyword is added,
 * another user sends messages over HTTP, and the tests check which of them the screen lists, then
 * open, star, delete and search them. The helpers are static so other tests can reuse the sign-in,
 * message-storing and posting steps. Each test resets the server and signs in again before it
 * runs.
 */
package com.quamefen.android.activity;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quamefen.android.R;
import com.quamefen.android.activity.addressbook.GroupSettingsJobsTest;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.MsgList;
import com.quamefen.stub.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "about me" screen: the messages that mention me or match my keywords. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void signedIn() {
		StubServer.reset();
		signIn();
	}

	/** The app started (its start-up purge of old messages makes the local database) and 张三 signed in. */
	public static void signIn() {
		new ChatMsgService(app()).purgeOldData();
		GroupSettingsJobsTest.login("13800000001");
	}

	/** A message from 李四 to 张三, stored as the app's poller stores what it receives. */
	public static void stored(String text) {
		ChatMsgEntity m = new ChatMsgEntity();
		m.setSid("900");
		m.setUuid("u900");
		m.setSendUserId("102");
		m.setSendUserName("李四");
		m.setRecId("101");
		m.setConversationType("1");
		m.setType("1");
		m.setText(text);
		m.setDate("2024-05-01 10:00:00");
		m.setSysOrganizationSid("10");
		new ChatMsgService(app()).saveMessage(m);
	}

	/** Another user's phone posting to the stand-in; returns its session cookie. */
	public static String as(String cookie, String action, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.service.example/" + action + ".action").openConnection();
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		StringBuilder b = new StringBuilder();
		// kv holds key and value pairs in turn, so it must have an even length; values are
		// URL-encoded in UTF-8.
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		String set = c.getHeaderField("Set-Cookie");
		// Every post must answer with a success flag in its JSON body.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
		// Keeps only the name=value part of a new cookie, or the cookie passed in when the server
		// sets none, so one session carries across calls.
		return set != null ? set.split(";")[0] : cookie;
	}

	/** 李四 writes these texts to 张三 from his phone. */
	public static void liSays(String... texts) throws Exception {
		// Signs in as the second account with a password, then picks organisation 10 before
		// sending.
		String li = as(null, "checkCodeMobile", "tj_username", "13800000002", "loginType", "pwd", "tj_password", "123456");
		as(li, "chooiceTeamLogin", "tj_username", "13800000002", "tj_orgSid", "10");
		for (String t : texts)
			as(li, "msg/Message!send", "entity.msgType", "1", "entity.accepterSid", "101", "entity.contentType", "1", "entity.content", t);
	}

	public static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static AboutMeActivity aboutMe() {
		AboutMeActivity me = screen(AboutMeActivity.class, new Intent());
		waitFor(() -> me.deleteButton.getTag() != null); // loaded: the keyword cell is drawn
		return me;
	}

	static void addKeyword(AboutMeActivity me, String word) {
		// The first tap switches into editing; the second saves the typed word.
		if (!me.isEdit)
			me.saveButton.performClick(); // 设置
		me.inputEdit.setText(word);
		me.saveButton.performClick(); // 完成
	}

	static int indexOf(AboutMeActivity me, String text) {
		for (int i = 0; i < me.messages.size(); i++)
			if (me.messages.get(i).getContent().contains(text))
				return i;
		return -1;
	}

	static View longPress(AboutMeActivity me, int index, int item) {
		// Calls the long-click listener directly instead of simulating a touch, then taps the
		// popup item with the given id; index serves both as position and as id.
		me.infoListView.getOnItemLongClickListener().onItemLongClick(me.infoListView, me.infoListView.getChildAt(index), index, index);
		View v = me.popupWindow.getContentView().findViewById(item);
		v.performClick();
		return v;
	}

	@Test
	public void mentionAndKeywordMessagesAreListedOpenedStarredDeletedAndSearched() throws Exception {
		addKeyword(aboutMe(), "预算");
		toast("添加成功");
		// Of the three texts, only the mention and the keyword text should match.
		liSays("<at>101,@张三</at> 请看合同", "明天讨论预算", "午饭吃什么");

		AboutMeActivity me = aboutMe();
		waitFor(() -> me.messages.size() == 2);
		// Found by content, since the list order is not asserted.
		MsgList keyword = me.messages.get(indexOf(me, "预算"));
		assertEquals("预算", keyword.getHighLight());
		assertTrue(indexOf(me, "请看合同") >= 0);

		shadowOf(me.infoListView).performItemClick(indexOf(me, "请看合同"));
		AboutMeDetailActivity detail = screen(AboutMeDetailActivity.class, started());
		waitFor(() -> detail.messages.size() == 3); // the conversation around it
		assertEquals("李四", detail.nameView.getText().toString());

		// The item with this id carries the star label here.
		assertEquals("星标", ((android.widget.TextView) longPress(me, indexOf(me, "预算"), R.id.main_long_item_delete_conversation)).getText());
		toast("成功添加星标");
		// Starring sets the start sid to 1 on the same object the list holds.
		assertEquals("1", keyword.getStartSid());
		longPress(me, indexOf(me, "请看合同"), R.id.main_long_item_card); // 删除
		waitFor(() -> me.messages.size() == 1);
		// A fresh screen still shows one message, so the delete reached storage.
		assertEquals(1, aboutMe().messages.size());

		me.findViewById(R.id.head_btn_search).performClick();
		AboutMeSearchActivity search = screen(AboutMeSearchActivity.class, started());
		((EditText) search.findViewById(R.id.et_Search)).setText("预算");
		waitFor(() -> search.messages.size() == 1);
		assertEquals("明天讨论预算", search.messages.get(0).getContent());
	}

	@Test
	public void keywordsMustBeLongEnoughNewAndNotCommonWords() {
		AboutMeActivity me = aboutMe();
		addKeyword(me, "合");
		assertEquals("关键字长度不足", ShadowToast.getTextOfLatestToast());
		addKeyword(me, "合同");
		waitFor(() -> me.highLights.size() == 1);
		addKeyword(me, "合同");
		assertEquals("关键字已存在", ShadowToast.getTextOfLatestToast());
		me.inputEdit.setText("我们");
		// Common words are refused, and the field is cleared as soon as the text is set.
		assertEquals("不能使用常用字你，我，他，的 作为关键字", ShadowToast.getTextOfLatestToast());
		assertEquals("", me.inputEdit.getText().toString());
		me.inputEdit.setText("a-b c");
		// Hyphens and spaces are stripped while typing.
		assertEquals("abc", me.inputEdit.getText().toString());
	}
}
