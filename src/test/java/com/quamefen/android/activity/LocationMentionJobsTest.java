/*
 * Robolectric tests for sharing a place in chat and for mentioning group members, run against the
 * stub server, which starts once per class and is reset before each test. Helpers open the chat
 * screen for a peer and wait until the place picker has filled its nearby results. Each flow signs
 * in as one user, drives the screens, hands child results back with receiveResult, then signs in
 * as another user to check what arrived. The mention tests also check the member picker's confirm
 * and "everyone" paths.
 */
package com.quamefen.android.activity;

import static com.quamefen.android.activity.ChatJobsTest.bubble;
import static com.quamefen.android.activity.ChatJobsTest.last;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.ChatJobsTest.plus;
import static com.quamefen.android.activity.ChatJobsTest.sent;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.newChannel;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sending and viewing a location, and mentioning group members. */
@RunWith(RobolectricTestRunner.class)
public class LocationMentionJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/**
	 * conversationType 1 opens a one-to-one chat. The mention test opens a group with 2.
	 */
	static MsgChatActivity chat(String peer, String name) throws Exception {
		return screen(MsgChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgChatActivity.class)
				.putExtra("receID", peer).putExtra("receName", name).putExtra("conversationType", 1));
	}

	/** The picker the chat's "位置" item opens, once the stand-in's fix has filled the list of places near it. */
	static ChatBaiDuLocationActivity picker(Intent request) throws Exception {
		ChatBaiDuLocationActivity picker = screen(ChatBaiDuLocationActivity.class, request);
		// Ready means at least two nearby results and a non-empty search keyword.
		waitFor(() -> picker.searchResults.size() > 1 && picker.searchKeyword.length() > 0);
		return picker;
	}

	@Test
	public void placePickedNearbyIsSentAndOpensForTheOtherUser() throws Exception {
		login(ChatJobsTest.ZHANG);
		MsgChatActivity zhang = chat("102", "李四");
		// The request intent is kept so the picker's result can be handed back to this chat with
		// receiveResult.
		Intent request = plus(zhang, 2);
		ChatBaiDuLocationActivity picker = picker(request);
		// Coordinates are compared within 1e-6.
		assertEquals(29.5631, picker.startLatitude, 1e-6);
		assertEquals("重庆市渝中区人民路173号", picker.pickedAddress);
		// Row 1's address is read before the click, so the next assertion proves the selection
		// replaced the address taken from the location fix.
		String address = picker.searchResults.get(1).get("address");
		((ListView) picker.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		assertEquals(address, picker.pickedAddress);
		picker.findViewById(R.id.btnTitleAboutme).performClick();
		waitFor(picker::isFinishing);
		Intent result = shadowOf(picker).getResultIntent();
		// The result names a file that must be non-empty.
		assertTrue(new File(result.getStringExtra("filename")).length() > 0);
		shadowOf(zhang).receiveResult(request, shadowOf(picker).getResultCode(), result);
		sent(zhang, "4");

		login(ChatJobsTest.LI);
		MsgChatActivity li = chat("101", "张三");
		Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.messages.size() == 1);
		ChatMsgEntity place = last(li);
		bubble(li, place).performClick();
		ChatBaiDuLocationDetailActivity detail = screen(ChatBaiDuLocationDetailActivity.class, shadowOf(li).getNextStartedActivity());
		// The detail map must be centred on the latitude the sender returned.
		assertEquals(Double.parseDouble(result.getStringExtra("latitude")), detail.baiduMap.getMapStatus().target.latitude, 1e-6);
		li.getSharedPreferences("loginInfo", 0).edit().remove("userName").commit();
	}

	@Test
	public void placeIsSentOnlyOnceItsAddressIsKnown() throws Exception {
		login(ChatJobsTest.ZHANG);
		// Only create() runs here, so the picker receives no resume call.
		ChatBaiDuLocationActivity picker = Robolectric.buildActivity(ChatBaiDuLocationActivity.class, new Intent()).create().get();
		picker.locationClient.stop(); // no fix has come yet
		picker.findViewById(R.id.btnTitleAboutme).performClick();
		// Twenty rounds each advance the main looper by 100 ms and sleep 50 ms of real time. The
		// picker must still be open afterwards, so confirming without an address is ignored.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertFalse(picker.isFinishing());
		// Once location restarts and an address arrives, the same confirm click finishes the
		// picker.
		picker.locationClient.start();
		waitFor(() -> picker.pickedAddress.length() > 0);
		picker.findViewById(R.id.btnTitleAboutme).performClick();
		waitFor(picker::isFinishing);
	}

	@Test
	public void searchInTheCityPicksAPlace() throws Exception {
		login(ChatJobsTest.ZHANG);
		ChatBaiDuLocationActivity picker = picker(new Intent());
		picker.findViewById(R.id.head_btn_search).performClick();
		Intent request = shadowOf(picker).getNextStartedActivity();
		// The city found by the picker's location is passed to the search screen as the "cityName"
		// extra.
		assertEquals("重庆市", request.getStringExtra("cityName"));
		MapSearchActivity search = screen(MapSearchActivity.class, request);
		search.searchEdit.setText("鹅岭");
		search.findViewById(R.id.textview_search).performClick();
		waitFor(() -> search.results.size() == 1);
		((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		shadowOf(picker).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		assertEquals("重庆市渝中区鹅岭正街176号", picker.pickedAddress);
		assertEquals(29.5530, picker.pickedLatitude, 1e-6);
	}

	@Test
	public void mentionedMembersSeeTheMessageInAboutMe() throws Exception {
		login(ChatJobsTest.ZHANG);
		// The new group has three invited members, and newChannel returns its sid.
		String sid = newChannel("项目组", "102,103,104");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgChatActivity.class)
				.putExtra("receID", sid).putExtra("receName", "项目组").putExtra("conversationType", 2);
		MsgChatActivity chat = screen(MsgChatActivity.class, intent);
		// Typing "@" alone makes the chat start the member picker.
		chat.inputEdit.setText("@");
		Intent request = shadowOf(chat).getNextStartedActivity();
		WarnContactActivity warn = screen(WarnContactActivity.class, request);
		// Four cards: entry 0 and the three members. The loop starts at 1, so entry 0 is never
		// clicked.
		waitFor(() -> warn.cards.size() == 4);
		ListView list = (ListView) warn.findViewById(R.id.listview_select_contact);
		// Every member except one is clicked, leaving two selected.
		for (int i = 1; i < 4; i++)
			if (!"王五".equals(warn.cards.get(i).getCname()))
				list.performItemClick(null, i, i);
		warn.findViewById(R.id.button_sure).performClick();
		assertEquals(2, warn.selectedUsers.size());
		shadowOf(chat).receiveResult(request, shadowOf(warn).getResultCode(), shadowOf(warn).getResultIntent());
		chat.inputEdit.append("下午开会");
		chat.findViewById(R.id.chat_btn_send).performClick();
		// The send is finished once the last message's status is 0.
		waitFor(() -> last(chat).getIsStatus() == 0);

		for (String who : new String[] { ChatJobsTest.LI, "13800000004", "13800000003" }) {
			login(who);
			String aboutMe = post("msg/Message!getWithMeMsgMobile.action");
			// Members whose login ends in "3" were not mentioned, so their about-me list must lack
			// the text. The message prefix names the failing user.
			assertEquals(who + " " + aboutMe, !who.endsWith("3"), aboutMe.contains("下午开会"));
		}
	}

	@Test
	public void everyoneEntryReturnsAtOnceAndEmptyListStillConfirms() throws Exception {
		login(ChatJobsTest.ZHANG);
		String sid = newChannel("项目组", "102");
		WarnContactActivity warn = screen(WarnContactActivity.class, new Intent().putExtra("TeamId", sid));
		// Two cards: entry 0 and the single member.
		waitFor(() -> warn.cards.size() == 2);
		// Confirming with nothing chosen still returns a result, an empty "SelectedContact" list.
		warn.findViewById(R.id.button_sure).performClick();
		assertEquals(0, ((java.util.List<?>) shadowOf(warn).getResultIntent().getSerializableExtra("SelectedContact")).size());
		WarnContactActivity all = screen(WarnContactActivity.class, new Intent().putExtra("TeamId", sid));
		waitFor(() -> all.cards.size() == 2);
		((ListView) all.findViewById(R.id.listview_select_contact)).performItemClick(null, 0, 0);
		assertTrue(all.isFinishing());
		assertEquals("0", ((java.util.List<com.quamefen.android.entity.UserInfo>) shadowOf(all).getResultIntent().getSerializableExtra("SelectedContact")).get(0).getSid());
	}
}
