/*
 * Robolectric test that drives the starring screens against a stub server. The server starts once
 * per class, and before each test it is reset and a user signs in. The single test stars a mention
 * from the about-me list and a contact from their card. It then checks the star list, opens the
 * message's details, forwards it through the contact picker into a chat, searches, and unstars
 * both items. The helpers tap popup menu entries by label, find rows by template type, and open
 * the star list once a given number of rows has loaded.
 */
package com.quamefen.android.activity.starcollect;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.AboutMeJobsTest.toast;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.AboutMeActivity;
import com.quamefen.android.activity.AboutMeJobsTest;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Starred messages and people. */
@RunWith(RobolectricTestRunner.class)
public class StarCollectJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void signedIn() {
		// Resetting before every test means stars added by one test cannot show up in the counts
		// another test waits for.
		StubServer.reset();
		AboutMeJobsTest.signIn();
	}

	/** Taps the entry of the menu the screen popped up last. */
	static void menu(String text) {
		View root = shadowOf(app()).getLatestPopupWindow().getContentView();
		// Menu items are tagged with consecutive integers from 1. For example, with tag 1 labelled
		// something else and tag 2 labelled 转发, menu("转发") skips tag 1 and stops at tag 2.
		View item = root.findViewWithTag(1);
		for (int i = 1; item != null && !text.equals(((TextView) item.findViewById(R.id.pop_window_item)).getText().toString()); i++)
			item = root.findViewWithTag(i + 1);
		// If no label matches, the loop ends with item null, and this call throws a
		// NullPointerException that fails the test.
		item.performClick();
	}

	/**
	 * Returns the index of the first row with the given template type, or -1; a -1 passed to get
	 * would throw.
	 */
	static int find(StarCollectActivity stars, int templateType) {
		for (int i = 0; i < stars.starCollects.size(); i++)
			if (stars.starCollects.get(i).getTemplateType() == templateType)
				return i;
		return -1;
	}

	static StarCollectActivity stars(int count) {
		StarCollectActivity stars = screen(StarCollectActivity.class, new Intent());
		// Rows load asynchronously, so the helper polls until exactly count rows are present
		// before handing the screen back.
		waitFor(() -> stars.starCollects.size() == count);
		return stars;
	}

	@Test
	public void starredMessageAndPersonAreListedOpenedForwardedSearchedAndUnstarred() throws Exception {
		AboutMeJobsTest.liSays("<at>101,@张三</at> 请看合同");
		AboutMeActivity me = screen(AboutMeActivity.class, new Intent());
		ListView mentions = (ListView) me.findViewById(R.id.myInfoListView);
		// The row view must be laid out as well as counted, because the long-click below passes
		// getChildAt(0).
		waitFor(() -> mentions.getAdapter().getCount() == 1 && mentions.getChildCount() > 0);
		mentions.getOnItemLongClickListener().onItemLongClick(mentions, mentions.getChildAt(0), 0, 0);
		// The toast checked next confirms that this popup entry adds a star despite its id.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.main_long_item_delete_conversation).performClick();
		toast("成功添加星标");
		UserDetailActivity card = screen(UserDetailActivity.class, new Intent().putExtra("sid", "102"));
		waitFor(() -> "李四".equals(((TextView) card.findViewById(R.id.textview_peraonal_info_username)).getText().toString()));
		card.findViewById(R.id.head_btn_right).performClick();
		menu("设置星标");
		waitFor(() -> card.findViewById(R.id.imageview_star).getVisibility() == View.VISIBLE);

		// Two stars are expected: the mention starred above and the contact starred from the card.
		StarCollectActivity stars = stars(2);
		// Here template type 1 is the person row and type 3 the message row.
		StarCollect person = stars.starCollects.get(find(stars, 1));
		assertEquals("李四", person.getCname());
		shadowOf((ListView) stars.findViewById(R.id.listview_starcollect)).performItemClick(find(stars, 3));
		StarCollectDetailsActivity details = screen(StarCollectDetailsActivity.class, started());
		assertTrue(((TextView) details.findViewById(R.id.textview_starcollectdetail_text)).getText().toString().contains("请看合同"));

		// forward it to 王五, picked in the contact picker
		details.findViewById(R.id.head_btn_right).performClick();
		menu("转发");
		IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(ChatCardMianActivity.class.getName(), picker.intent.getComponent().getClassName());
		UserInfo wang = new UserInfo();
		wang.setSid("103");
		wang.setCname("王五");
		// The bundle the picker received is echoed back with the chosen contact, so the details
		// screen gets its own data back alongside the recipient.
		Bundle data = picker.intent.getBundleExtra("data");
		shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("userData", wang).putExtra("data", data));
		Intent chat = started();
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat opens addressed to the picked contact's sid 103 and carries the starred text.
		assertEquals("103", chat.getStringExtra("receID"));
		assertTrue(chat.getStringExtra("content").contains("请看合同"));

		// search the stars
		stars.findViewById(R.id.head_btn_search).performClick();
		StarCollectSearchActivity search = screen(StarCollectSearchActivity.class, started());
		// The query runs asynchronously; one star, the message, contains 合同.
		search.searchEdit.setText("合同");
		waitFor(() -> search.starCollects.size() == 1);
		search.searchEdit.setText("合同书"); // the shown row goes at once, while the new query runs
		assertEquals(0, ((ListView) search.findViewById(R.id.listview_search)).getCount());
		waitFor(() -> search.noMsgLayout.getVisibility() == View.VISIBLE);

		// unstar the message from its details, then the person from the list
		details = screen(StarCollectDetailsActivity.class, details.getIntent());
		details.findViewById(R.id.head_btn_right).performClick();
		menu("取消星标");
		// Unstarring asks for confirmation; pressing sure lets the details screen finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(details::isFinishing);
		// After the message is unstarred, only the person remains.
		StarCollectActivity left = stars(1);
		ListView list = (ListView) left.findViewById(R.id.listview_starcollect);
		waitFor(() -> list.getChildCount() > 0);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		left.popupWindow.getContentView().findViewById(R.id.main_long_item_help).performClick(); // 取消星标
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> left.starCollects.isEmpty());
		// Reopening the list checks that the removal persisted and was not only dropped from the
		// old screen's rows.
		stars(0);
	}
}
