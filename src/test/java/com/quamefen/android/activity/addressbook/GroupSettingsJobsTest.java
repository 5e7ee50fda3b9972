/*
 * Shared helpers for Robolectric tests that reach StubServer through HttpUtils.postSync, plus
 * tests of the channel settings screen. login, newChannel, syncGroups and members call server
 * actions directly. They also store results in MainApplication and the local group tables, so a
 * screen opened afterwards sees the same state; the user-card tests import login and post from
 * here. settings reaches the screen from the channel chat's header button, and action, confirm,
 * answer and toast drive its rows, dialogs and result callbacks. Gallery answers media queries
 * with one file path, so the avatar flow has a real image to crop.
 */
package com.quamefen.android.activity.addressbook;

import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Managing a channel from its settings screen (members, managers, name, notice, avatar, report, quit, disband). */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsJobsTest {
	/**
	 * Account names used to sign in; the tests treat ZHANG as sid 101 and LI as sid 102 wherever a
	 * sid is needed.
	 */
	public static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/**
	 * kv alternates keys and values, so post(url, "groupSid", "5") sends {groupSid=5}. An odd
	 * length throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
	 * last value. The call is synchronous and returns the response body as a string.
	 */
	public static String post(String url, String... kv) {
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return HttpUtils.postSync(RuntimeEnvironment.getApplication(), url, p);
	}

	/** Signs in with the password and picks team 10, as the login and team screens do. */
	public static void login(String account) {
		// Mirrors the app's two steps: the password check's user is put in
		// MainApplication.userInfo before the team request for org 10 is sent.
		UserInfo user = JsonUtils.<JsonResult<UserInfo>>fromJson(post("checkCodeMobile.action", "tj_username", account, "tj_password", "123456", "loginType", "pwd"),
				new TypeToken<JsonResult<UserInfo>>() {}.getType()).getResult();
		MainApplication.userInfo = user;
		user = JsonUtils.<JsonResult<UserInfo>>fromJson(post("chooiceTeamLogin.action", "tj_username", account, "tj_orgSid", "10"),
				new TypeToken<JsonResult<UserInfo>>() {}.getType()).getResult();
		// If the team call returns no result, this line throws NullPointerException. Otherwise the
		// team's organization becomes current, and saveUserInfo persists the user for screens that
		// read saved login data.
		user.setCurrentOrganization(user.getSysOrganization());
		MainApplication.userInfo = user;
		AppUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
	}

	/** The signed-in user makes a channel of team 10 with these members. */
	public static String newChannel(String name, String members) throws Exception {
		// Takes the new group's sid from the add result, then joins the members given as a
		// comma-separated sid list such as "102,103".
		String sid = JsonUtils.<JsonResult<IMGroup>>fromJson(post("sys/Group!add.action", "entity.type", "1", "entity.cname", name),
				new TypeToken<JsonResult<IMGroup>>() {}.getType()).getResult().getSid();
		post("sys/UserGroup!joinUserGroup.action", "entity.groupSid", sid, "userSids", members);
		// Syncing after the join puts the channel and its members into local storage before any
		// chat or settings screen opens it.
		syncGroups();
		return sid;
	}

	/** The signed-in user's groups from the stand-in, stored as the app's group sync stores them. */
	public static List<IMGroup> syncGroups() {
		List<IMGroup> groups = JsonUtils.<JsonResult<List<IMGroup>>>fromJson(post("sys/User!findUserGroup.action"),
				new TypeToken<JsonResult<List<IMGroup>>>() {}.getType()).getResult();
		// Uses MainApplication.userInfo's sid, so login must have run first; the same fetched list
		// is returned for assertions.
		new ContactSyncManager(RuntimeEnvironment.getApplication()).syncGroups(new ArrayList<Object>(groups), MainApplication.userInfo.getSid());
		return groups;
	}

	/** The settings screen as the channel chat's header button opens it (request 177). */
	static CompanySettingActivity settings(String sid, int members) throws Exception {
		Intent chat = new Intent(RuntimeEnvironment.getApplication(), MsgChatActivity.class)
				.putExtra("receID", sid).putExtra("receName", "项目组").putExtra("conversationType", 2);
		MsgChatActivity channel = screen(MsgChatActivity.class, chat);
		// The header button may need a second tap before anything starts, so it is tapped at most
		// twice, stopping as soon as a started activity is queued.
		for (int i = 0; i < 2 && shadowOf(channel).peekNextStartedActivity() == null; i++)
			channel.findViewById(R.id.head_btn_right).performClick();
		Intent intent = shadowOf(channel).getNextStartedActivity();
		assertEquals(CompanySettingActivity.class.getName(), intent.getComponent().getClassName());
		CompanySettingActivity screen = screen(CompanySettingActivity.class, intent);
		// members is the expected count including the signed-in user, e.g. 2 for a channel made
		// with "102".
		waitFor(() -> screen.members.size() == members);
		return screen;
	}

	static int row(CompanySettingActivity screen, String sid) {
		// Returns the index in the screen's member order; the test fails if the sid is absent.
		for (int i = 0; i < screen.members.size(); i++)
			if (screen.members.get(i).getSid().equals(sid))
				return i;
		throw new AssertionError("no member " + sid);
	}

	/** Opens the member's row and taps one of its actions. */
	static void action(CompanySettingActivity screen, String sid, int id) {
		int row = row(screen, sid);
		// The row is expanded and its only child view is built from the adapter with no
		// convertView. id picks the action: imgbtn_addressbook_people1 promotes or, after
		// confirmation, demotes a manager, and imgbtn_addressbook_exit removes the member.
		screen.memberList.expandGroup(row);
		screen.memberAdapter.getChildView(row, 0, true, null, screen.memberList).findViewById(id).performClick();
	}

	/** Taps "确定" on the confirm dialog shown last (the chat behind may show its own dialogs). */
	static void confirm() {
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog backwards and clicks the first one that is still showing
		// and has dialog_sure.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_sure) != null) {
				shown.get(i).findViewById(R.id.dialog_sure).performClick();
				return;
			}
		throw new AssertionError("no confirm dialog");
	}

	static void toast(String text) throws Exception {
		// Waits until the latest toast's text equals text; if an earlier toast already had the
		// same text, this returns at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void answer(Activity screen, Intent result) {
		// Takes the next started intent off the queue and delivers result to the screen as
		// RESULT_OK. The screen must have started that activity just before this, and the consumed
		// intent is no longer seen by later getNextStartedActivity calls.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
	}

	static List<UserCard> members(String sid) {
		// The group's members as the signed-in user sees them; the tests count that user among
		// them.
		return JsonUtils.<JsonResult<List<UserCard>>>fromJson(post("sys/User!findUserForGroupHaveSelf.action", "groupSid", sid),
				new TypeToken<JsonResult<List<UserCard>>>() {}.getType()).getResult();
	}

	static void png(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Writes an 8x8 transparent ARGB PNG at path, so the picked and cropped files exist as
			// decodable images.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The gallery's media provider: the picked image is the file at path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static and set by the test before the provider is registered. Every query returns one
		 * row holding path, so the caller must ask for exactly one column, or addRow rejects the
		 * row.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void managerChangesMembersNameNoticeAndAvatar() throws Exception {
		login(ZHANG);
		String sid = newChannel("项目组", "102");
		CompanySettingActivity screen = settings(sid, 2);
		// The creator of the channel is a manager.
		assertTrue(CompanySettingActivity.canManage);

		screen.groupButton.performClick();
		UserInfo wang = new UserInfo();
		wang.setSid("103");
		// The member picker answers with a datalist holding sid 103, and the member list grows
		// from 2 to 3.
		answer(screen, new Intent().putExtra("datalist", new ArrayList<>(Arrays.asList(wang))));
		waitFor(() -> screen.members.size() == 3);

		// Promoting shows its toast with no confirmation, while removing 103 waits on confirm
		// before the list shrinks.
		action(screen, "102", R.id.imgbtn_addressbook_people1);
		toast("提升管理员成功");
		action(screen, "103", R.id.imgbtn_addressbook_exit);
		confirm();
		waitFor(() -> screen.members.size() == 2);

		screen.findViewById(R.id.layout_changeteamname).performClick();
		// The rename and notice editors both return their text under msg.
		answer(screen, new Intent().putExtra("msg", "新项目组"));
		waitFor(() -> "新项目组".equals(screen.companyNameView.getText().toString()));
		assertEquals(View.VISIBLE, screen.noticeMsgView.getVisibility()); // no notice yet: the row to set the first one shows
		screen.noticeMsgView.performClick();
		answer(screen, new Intent().putExtra("msg", "周五发布"));
		waitFor(() -> screen.noticeEntity != null);

		screen.iconView.performClick();
		screen.photoDialog.findViewById(R.id.tv_dialog_from_the_album).performClick();
		Gallery.path = new File(screen.getCacheDir(), "picked.png").getPath();
		png(Gallery.path);
		// Registering the provider under MediaStore.AUTHORITY lets the screen resolve the picked
		// content URI to the PNG's path when the result arrives.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		answer(screen, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// peek leaves the crop intent queued for answer. The PNG is written to the crop's
		// EXTRA_OUTPUT before the empty result is delivered.
		Intent crop = shadowOf(screen).peekNextStartedActivity();
		png(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		answer(screen, new Intent());
		toast("头像上传成功");

		// The second account reads the server's state: both remaining members are managers, and
		// the group's app field is expected to be anything but "0" after the upload.
		login(LI);
		List<UserCard> seen = members(sid);
		assertEquals(2, seen.size());
		assertTrue(seen.get(0).isManager() && seen.get(1).isManager());
		IMGroup group = syncGroups().stream().filter(g -> sid.equals(g.getSid())).findFirst().get();
		assertEquals("新项目组", group.getCname());
		assertEquals("周五发布", group.getNotice());
		assertFalse("0".equals(group.getApp()));
	}

	@Test
	public void memberReportsAndQuitsThenManagerDisbands() throws Exception {
		login(ZHANG);
		String sid = newChannel("项目组", "102");
		login(LI);
		// LI syncs so that the channel is stored locally before its chat opens; as a plain member,
		// LI cannot manage.
		syncGroups();
		CompanySettingActivity screen = settings(sid, 2);
		assertFalse(CompanySettingActivity.canManage);

		screen.findViewById(R.id.layout_jubao).performClick();
		ReportActivity report = screen(ReportActivity.class, shadowOf(screen).getNextStartedActivity());
		// Tapping the reason row ticks its checkbox, and doReport(null) submits the report.
		report.findViewById(R.id.layout_qzpq).performClick();
		assertTrue(report.qzpqCheckBox.isChecked());
		report.doReport(null);
		toast("举报成功");

		screen.exitButton.performClick();
		confirm();
		toast("退群成功");
		assertTrue(screen.isFinishing());
		// Quitting finishes the screen and removes the channel from the local group table.
		assertNull(new IMGroupDao(screen).findBySid(sid));

		login(ZHANG);
		syncGroups();
		// The creator is now the only member, so the settings screen waits for a count of 1.
		CompanySettingActivity mine = settings(sid, 1);
		mine.deleteButton.performClick();
		confirm();
		toast("成功解散群组");
		// Once disbanded, the member query for that sid fails on the server.
		assertTrue(post("sys/User!findUserForGroupHaveSelf.action", "groupSid", sid).contains("\"success\":false"));
	}

	@Test
	public void muteIsStoredAndRowsOpenTheirScreens() throws Exception {
		login(ZHANG);
		String sid = newChannel("项目组", "102");
		CompanySettingActivity screen = settings(sid, 2);
		// Tapping the do-not-disturb row checks its box and stores isPushMessage as 1 locally.
		screen.findViewById(R.id.layout_disturbing).performClick();
		assertTrue(screen.disturbingCheckBox.isChecked());
		assertEquals(1, (int) new IMGroupDao(screen).findBySid(sid).getIsPushMessage());
		action(screen, "102", R.id.imgbtn_addressbook_people);
		assertEquals("102", shadowOf(screen).getNextStartedActivity().getStringExtra("sid"));
		screen.findViewById(R.id.textView_addressbook_record).performClick();
		assertEquals(sid, shadowOf(screen).getNextStartedActivity().getStringExtra("companyid"));
		screen.findViewById(R.id.textView_addressbook_explain).performClick();
		assertFalse(screen(MemberNumberActivity.class, shadowOf(screen).getNextStartedActivity()).isFinishing());
	}

	@Test
	public void managerRules() throws Exception {
		login(ZHANG);
		String sid = newChannel("项目组", "102,103");
		CompanySettingActivity screen = settings(sid, 3);
		// These refusal toasts are read at once rather than waited for, so each must appear during
		// the click itself. Here the only manager cannot quit, and removing self (101) is refused
		// with the server still holding 3 members.
		screen.exitButton.performClick();
		assertEquals("您需要提升另外一名成员成为管理员，才能退出频道", ShadowToast.getTextOfLatestToast());
		action(screen, "101", R.id.imgbtn_addressbook_exit);
		confirm();
		assertEquals("需提升管理员才能退出", ShadowToast.getTextOfLatestToast());
		assertEquals(3, members(sid).size());
		action(screen, "102", R.id.imgbtn_addressbook_people1);
		toast("提升管理员成功");
		// At most two managers may exist. Tapping people1 on the manager 102 then demotes it after
		// confirmation, leaving managerCount at 1.
		action(screen, "103", R.id.imgbtn_addressbook_people1);
		assertEquals("最多只存在2名管理员", ShadowToast.getTextOfLatestToast());
		action(screen, "102", R.id.imgbtn_addressbook_people1);
		confirm();
		toast("移出管理员成功");
		assertEquals(1, screen.managerCount);

		login(LI);
		CompanySettingActivity member = settings(sid, 3);
		// As a plain member, adding members and changing roles are refused, and a report with no
		// reason picked is refused too.
		member.groupButton.performClick();
		assertEquals("只有管理员才能添加成员", ShadowToast.getTextOfLatestToast());
		action(member, "103", R.id.imgbtn_addressbook_people1);
		assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
		screen(ReportActivity.class, new Intent().putExtra("groupId", sid)).doReport(null);
		assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
	}
}
