/*
 * Robolectric tests of the contacts screens against a stub server: the team directory, friends,
 * groups, friend requests, phone-book matching, QR scanning and roster editing. Each test signs
 * in, opens a screen, drives its views or fragment fields directly, and waits with waitFor for
 * asynchronous loads. It then checks the UI and reads the server back with post. The helpers
 * confirm and toast act on the latest dialog and toast only, so calls must follow the order in
 * which the app shows them. The server is reset before each test, so befriend and the other
 * helpers seed any state a test needs.
 */
package com.quamefen.android.activity.contacts;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.entity.TeamContacts;
import com.google.gson.reflect.TypeToken;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team directory, friends, groups, friend requests, phone-book match, QR scan, a person's card, the roster. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
	/**
	 * These are three fixed accounts. As the befriend calls show, their sids are 101, 102 and 103.
	 */
	public static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	static ContactsMianActivity contacts() throws Exception {
		return screen(ContactsMianActivity.class);
	}

	static List<String> names(TeamContactsFragment team) {
		List<String> l = new ArrayList<String>();
		// Each item map keeps its entity under "data", as either an Organization or a UserInfo.
		for (Map<String, Object> m : team.items) {
			Object d = m.get("data");
			// Any entity that is not an Organization is cast to UserInfo, so any other type would
			// throw ClassCastException.
			l.add(d instanceof Organization ? ((Organization) d).getCname() : ((UserInfo) d).getCname());
		}
		return l;
	}

	@Test
	public void teamTreeAndMemberCard() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		TeamContactsFragment team = (TeamContactsFragment) screen.fragments.get(0);
		// Six entries are expected, and the containsAll check below covers four of them.
		waitFor(() -> team.items.size() == 6);
		assertTrue(names(team).containsAll(List.of("研发部", "市场部", "张三", "李四")));
		int li = names(team).indexOf("李四");
		// The row view comes from the adapter, so that performItemClick gets a real view for that
		// position.
		View row = team.adapter.getView(li, null, team.listView);
		team.listView.performItemClick(row, li, li);
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("102", card.getStringExtra("sid"));

		// The sync runs after the first screen, so the count row below only has its data on the
		// second screen.
		AppFlow.sync(); // the base-info sync the team sign-in starts
		ContactsMianActivity again = contacts();
		TextView count = ((TeamContactsFragment) again.fragments.get(0)).userNumberView;
		// The text reads online members over all members, so "1/4" means one of four members is
		// online.
		waitFor(() -> "1/4".equals(count.getText().toString())); // online and all members, read from the team's own row
		again.findViewById(R.id.head_btn_right).performClick();
		ContactsSearchActivity search = AppFlow.screen(ContactsSearchActivity.class, shadowOf(again).getNextStartedActivity());
		search.searchEdit.setText("李四");
		// Search results are grouped by section title, and "团队" here holds the single team hit.
		assertEquals(1, search.groupItems.get("团队").size());
		// Position 1 with id 0 opens the one team hit, as the sid 102 check below shows.
		search.resultList.performItemClick(null, 1, 0);
		assertEquals("102", shadowOf(search).getNextStartedActivity().getStringExtra("sid"));
	}

	/**
	 * Each screen is opened with a plain intent that has no extras.
	 */
	static <T extends android.app.Activity> T screen(Class<T> type) throws Exception {
		return AppFlow.screen(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public static void toast(String text) throws Exception {
		// Only the latest toast is compared, so an expected toast that a later one replaces is
		// never seen.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The OK button of the dialog the app showed last, after typing into its box when it has one. */
	public static void confirm(String input) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A null input types nothing, while "" types an empty string into the box before OK is
		// pressed.
		if (input != null)
			((EditText) dialog.findViewById(R.id.base_dialog_edit)).setText(input);
		dialog.findViewById(R.id.dialog_sure).performClick();
	}

	@Test
	public void requestByPhoneNumberAcceptedByTheOther() throws Exception {
		login(ZHANG);
		AddFriendsActivity zhang = screen(AddFriendsActivity.class);
		zhang.searchEdit.setText(LI);
		// The lookup runs once the full number is typed, and the name field fills in
		// asynchronously.
		waitFor(() -> "李四".equals(zhang.nameText.getText().toString()));
		assertEquals(View.VISIBLE, zhang.phoneContactsLayout.getVisibility());
		zhang.addButton.performClick();
		// The dialog's text becomes the request message, which 李四 reads back below.
		confirm("我是张三");
		toast("验证信息发送成功,等待通过");
		assertEquals("等待验证通过！", zhang.addButton.getText().toString());

		login(LI);
		AddFriendsActivity li = screen(AddFriendsActivity.class);
		waitFor(() -> li.friendApplies.size() == 1);
		assertEquals("我是张三", li.friendApplies.get(0).getApplyMsg());
		// The accept button is taken from a row view built with a null parent, then clicked.
		li.friendsAdapter.getView(0, null, null).findViewById(R.id.button_item_accept).performClick();
		confirm(null);
		toast("添加好友成功！");
		// A dealResult of "1" marks the request accepted, the same value that befriend posts.
		assertEquals("1", li.friendApplies.get(0).getDealResult());
		assertTrue(post("sys/User!findUserFriends.action").contains("张三"));
		login(ZHANG);
		assertTrue(post("sys/User!findUserFriends.action").contains("李四"));

		// 王五 asks for no verification: 张三 adds him at once
		login(WANG);
		post("sys/User!updAddFriendStatus.action", "entity.addFriendStatus", "2");
		login(ZHANG);
		AddFriendsActivity direct = screen(AddFriendsActivity.class);
		direct.searchEdit.setText(WANG);
		waitFor(() -> "王五".equals(direct.nameText.getText().toString()));
		direct.addButton.performClick();
		// No message is typed, because this account takes no verification and is added at once.
		confirm(null);
		toast("好友添加成功");
		// After a direct add, the phone-contacts layout is hidden again.
		assertEquals(View.GONE, direct.phoneContactsLayout.getVisibility());
		assertTrue(post("sys/User!findUserFriends.action").contains("王五"));
	}

	/** The signed-in user (sid from) asks the other (account to, sid toSid) to be friends, and that one accepts. */
	public static void befriend(String from, String fromSid, String to, String toSid) {
		login(from);
		// The reply to the request is kept, because its sid is needed to accept it.
		String apply = post("sys/FriendsApply!add.action", "entity.applyUserSid", fromSid, "entity.userSid", toSid, "entity.applyMsg", "");
		login(to);
		// The reply is parsed with a TypeToken so the generic JsonResult<FriendApply> keeps its
		// type; the result's sid is the request's id.
		String sid = JsonUtils.<JsonResult<FriendApply>>fromJson(apply, new TypeToken<JsonResult<FriendApply>>() {}.getType()).getResult().getSid();
		// The recipient accepts here, so when befriend returns the session belongs to the account
		// "to".
		post("sys/FriendsApply!disposeFriendsApply.action", "entity.sid", sid, "entity.dealResult", "1");
	}

	static List<String> names(FriendsFragment friends) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < friends.friendAdapter.getCount(); i++)
			l.add(friends.friendAdapter.getUser(i).getSortLetters() + (i == 0 ? friends.friendAdapter.getUser(i).getShortCname() : friends.friendAdapter.getUser(i).getCname()));
		return l;
	}

	@Test
	public void friendsByPinyinFilteredOpenCardAndAdd() throws Exception {
		// Both befriend calls end signed in as 张三, so the contacts screen below opens as 张三
		// without another login.
		befriend(WANG, "103", ZHANG, "101");
		befriend(LI, "102", ZHANG, "101");
		ContactsMianActivity screen = contacts();
		// Clicking textview_group shows the fragment at index 1 of the screen's fragments.
		screen.findViewById(R.id.textview_group).performClick();
		FriendsFragment friends = (FriendsFragment) screen.fragments.get(1);
		waitFor(() -> friends.friendAdapter.getCount() == 3);
		// There are three rows: the starred first entry, then the two new friends in letter order.
		assertEquals(List.of("☆阿达", "L李四", "W王五"), names(friends));
		// Typing pinyin filters the list, so "wang" keeps only 王五. An empty text brings back all
		// rows.
		friends.searchEdit.setText("wang");
		assertEquals(List.of("W王五"), names(friends));
		friends.searchEdit.setText("");
		// List position 2 opens sid 102, 李四, whose adapter index is 1.
		friends.friendList.performItemClick(null, 2, 2);
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("102", card.getStringExtra("sid"));
		screen.findViewById(R.id.linearLayout_add_friends).performClick();
		assertEquals(AddFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** The "new" button of the groups tab, one of its two choices, then the name dialog. */
	static void create(ContactsMianActivity screen, int choice, String name) {
		// The order matters: the new button shows a choice dialog, and the chosen option then
		// opens the name dialog that confirm fills in.
		screen.findViewById(R.id.image_new_team_or_group).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		confirm(name);
	}

	static List<String> names(GroupsFragment groups) {
		List<String> l = new ArrayList<String>();
		for (com.quamefen.android.entity.IMGroup g : groups.groups)
			l.add(g.getCname());
		return l;
	}

	@Test
	public void groupAndChannelCreatedListedAndEntered() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		// Clicking textview_friend shows the fragment at index 2 and makes the new button visible.
		screen.findViewById(R.id.textview_friend).performClick();
		GroupsFragment groups = (GroupsFragment) screen.fragments.get(2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.image_new_team_or_group).getVisibility());
		// Before anything is created, only "团队公告" is listed.
		assertEquals(List.of("团队公告"), names(groups));
		create(screen, R.id.create_group_select_textview, "周末聚餐");
		toast("创建成功");
		create(screen, R.id.create_team_select_textview, "项目组");
		// The second creation's toast is not awaited, so the list is polled until it holds all
		// three.
		waitFor(() -> groups.groups.size() == 3);
		// The channel "项目组" is listed before "周末聚餐" even though it was created after it.
		assertEquals(List.of("团队公告", "项目组", "周末聚餐"), names(groups));
		assertTrue(post("sys/User!findUserGroup.action").contains("项目组"));
		groups.groupList.performItemClick(null, 1, 1);
		Intent chat = waitStarted(screen);
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened for the clicked group, and its sid is passed as receID.
		assertEquals(groups.groups.get(1).getSid(), chat.getStringExtra("receID"));
	}

	@Test
	public void aChannelIsListedWhenNoPersonalGroupExists() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		screen.findViewById(R.id.textview_friend).performClick();
		GroupsFragment groups = (GroupsFragment) screen.fragments.get(2);
		create(screen, R.id.create_team_select_textview, "项目组");
		waitFor(() -> groups.groups.size() == 2);
		// With no personal group, the new channel still appears, right after "团队公告".
		assertEquals(List.of("团队公告", "项目组"), names(groups));
	}

	public static Intent waitStarted(android.app.Activity screen) throws Exception {
		// peek leaves the intent in place for the get below, which consumes it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The phone book as the app's contacts check service stores it. */
	static void phoneBook(String... nameAndNumber) {
		// Arguments come in name and number pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		List<TeamContacts> list = new ArrayList<TeamContacts>();
		for (int i = 0; i < nameAndNumber.length; i += 2) {
			TeamContacts c = new TeamContacts();
			c.setCname(nameAndNumber[i]);
			c.setTelephone(nameAndNumber[i + 1]);
			// Both the telephone field and the mobile field get the same number.
			c.setMoblie(nameAndNumber[i + 1]);
			list.add(c);
		}
		new TeamContactsDao(RuntimeEnvironment.getApplication()).insertContacts(list, "1");
	}

	@Test
	public void phoneBookUsersOfferedAndAdded() throws Exception {
		login(ZHANG);
		// Four entries are stored: two registered users, the signed-in user's own number, and one
		// unregistered number.
		phoneBook("老李", LI, "小王", WANG, "我", ZHANG, "陌生人", "13911112222");
		AddFriendsActivity add = screen(AddFriendsActivity.class);
		add.findViewById(R.id.relativeLayout_from_phone_address_book).performClick();
		Intent intent = shadowOf(add).getNextStartedActivity();
		MobilephoneContacts book = AppFlow.screen(MobilephoneContacts.class, intent);
		// Only three rows appear, because the user's own number is left out. The unregistered 陌生人
		// comes first.
		waitFor(() -> book.adapter.getCount() == 3);
		assertEquals("陌生人", book.adapter.getContact(0).getCname());
		assertEquals("老李", book.adapter.getContact(1).getCname());
		assertEquals("小王", book.adapter.getContact(2).getCname());
		android.widget.Button li = (android.widget.Button) book.adapter.getView(1, null, null).findViewById(R.id.button_add_contacts);
		// 老李 is a registered user who is not yet a friend, so the row offers "添加".
		assertEquals("添加", li.getText().toString());
		li.performClick();
		confirm("通讯录里看到你");
		toast("验证信息发送成功,等待通过");
		login(LI);
		assertTrue(post("sys/FriendsApply!findFriendsApply.action").contains("通讯录里看到你"));
	}

	/** The camera's preview frame (its Y plane) showing the bitmap, scaled into the middle on white. */
	static byte[] frame(android.graphics.Bitmap code, int w, int h) {
		// The buffer is sized for YUV 4:2:0: the w*h luma plane plus half as much for chroma. For
		// example, 640x480 gives 460800 bytes. Filling it with 255 makes the background white.
		byte[] yuv = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 255);
		// The code is drawn as a square 20 pixels smaller than the short side, centred. For
		// example, 640x480 gives side 460, left 90 and top 10.
		int side = Math.min(w, h) - 20, left = (w - side) / 2, top = (h - side) / 2;
		for (int y = 0; y < side; y++)
			for (int x = 0; x < side; x++)
				yuv[(top + y) * w + left + x] = (byte) (code.getPixel(x * code.getWidth() / side, y * code.getHeight() / side) & 0xff);
		return yuv;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanACardsCodeOpensThatCard() throws Exception {
		login(ZHANG);
		Intent lisCard = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("sid", "102");
		android.app.Activity card = AppFlow.screen(UserDetailActivity.class, lisCard);
		View qr = card.findViewById(R.id.textview_two_dimension);
		// The QR entry appears only after the card has loaded.
		waitFor(() -> qr.getVisibility() == View.VISIBLE);
		qr.performClick();
		android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();

		AddFriendsActivity add = screen(AddFriendsActivity.class);
		add.findViewById(R.id.relativeLayout_from_barcode).performClick();
		Intent scanIntent = shadowOf(add).getNextStartedActivity();
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		// A back-facing camera is registered so that the scanner finds a camera to open.
		ShadowCamera.addCameraInfo(0, back);
		ScanQRcodeActivity scan = AppFlow.screen(ScanQRcodeActivity.class, scanIntent);
		// surfaceCreated is called directly, which starts the camera the scanner uses.
		scan.surfaceCreated(((android.view.SurfaceView) scan.findViewById(R.id.mo_scanner_preview_view)).getHolder());
		java.lang.reflect.Field f = com.quamefen.android.utils.zxing.camera.CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		// The camera field of the CameraManager singleton is private, so it is read by reflection
		// to get the camera.
		android.hardware.Camera camera = (android.hardware.Camera) f.get(com.quamefen.android.utils.zxing.camera.CameraManager.getInstance());
		android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame is built at the camera's own preview size, so the buffer layout matches what
		// the scanner expects.
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		waitFor(scan::isFinishing);
		// The scanner finishes with result code 300, which is passed on unchanged to the screen
		// that asked for the scan.
		assertEquals(300, shadowOf(scan).getResultCode());
		// The scan result is delivered by hand, which is how the add screen receives the scanner's
		// reply here.
		shadowOf(add).receiveResult(scanIntent, 300, shadowOf(scan).getResultIntent());
		Intent opened = shadowOf(add).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("102", opened.getStringExtra("sid"));
	}

	/** The roster row showing this name. */
	static View row(ContactUserUpdateActivity roster, String name) {
		// Rows are matched on the text of their name field, and no match fails the test with an
		// AssertionError.
		for (int i = 0; i < roster.userLayout.getChildCount(); i++)
			if (name.equals(((EditText) roster.userLayout.getChildAt(i).findViewById(R.id.user_cname)).getText().toString()))
				return roster.userLayout.getChildAt(i);
		throw new AssertionError("no row " + name);
	}

	static String team() {
		// This reads the roster of organization 10 from the server. Each call makes a new request.
		return post("sys/User!findUserContactListForOrganization.action", "organizationSid", "10");
	}

	@Test
	public void managerEditsAddsAndDeletesMembers() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		AppFlow.sync();
		screen.findViewById(R.id.image_setting).performClick();
		ContactUserUpdateActivity roster = AppFlow.screen(ContactUserUpdateActivity.class, shadowOf(screen).getNextStartedActivity());
		// After the sync, the roster shows four member rows.
		assertEquals(4, roster.userLayout.getChildCount());

		View li = row(roster, "李四");
		((EditText) li.findViewById(R.id.user_job)).setText("高级工程师");
		// Only checked rows are submitted, so the job edit needs its row checked.
		li.findViewById(R.id.check).performClick();
		com.quamefen.android.activity.login.AppFlow.click(roster.getWindow().getDecorView(), "添加成员");
		// "添加成员" appends a new row after the four existing ones, at index 4.
		View added = roster.userLayout.getChildAt(4);
		((EditText) added.findViewById(R.id.user_cname)).setText("钱七");
		((EditText) added.findViewById(R.id.user_account)).setText("13800000005");
		added.findViewById(R.id.check).performClick();
		roster.findViewById(R.id.btn_submit).performClick();
		toast("团队成员信息更新成功");
		assertTrue(team().contains("高级工程师") && team().contains("钱七"));

		row(roster, "王五").findViewById(R.id.check).performClick();
		roster.findViewById(R.id.btn_delete).performClick();
		confirm(null);
		toast("删除成功");
		// The deleted member 王五 no longer appears in the team's roster on the server.
		assertTrue(!team().contains("王五"));
	}

	@Test
	public void phoneSearchRules() throws Exception {
		befriend(LI, "102", ZHANG, "101");
		AddFriendsActivity add = screen(AddFriendsActivity.class);
		// A 10-digit number is too short, so no lookup runs and the result layout stays hidden.
		add.searchEdit.setText("1380000000");
		assertEquals(View.GONE, add.phoneContactsLayout.getVisibility());
		// An 11-digit number that no user has shows a toast instead of a result.
		add.searchEdit.setText("13900000000");
		toast("没有找到该用户！");
		add.searchEdit.setText(LI);
		toast("该用户已经是好友");
		// For someone who is already a friend, the button reads "已添加" and is disabled.
		assertEquals("已添加", add.addButton.getText().toString());
		assertTrue(!add.addButton.isEnabled());
		add.clearButton.performClick();
		assertEquals(View.GONE, add.phoneContactsLayout.getVisibility());

		// a second request within a day is refused; the one pending is rejected from its dialog
		add.searchEdit.setText(WANG);
		waitFor(() -> "王五".equals(add.nameText.getText().toString()));
		add.addButton.performClick();
		// confirm("") sends an empty request message, unlike null, which would type nothing.
		confirm("");
		toast("验证信息发送成功,等待通过");
		AddFriendsActivity again = screen(AddFriendsActivity.class);
		again.searchEdit.setText(WANG);
		waitFor(() -> "王五".equals(again.nameText.getText().toString()));
		again.addButton.performClick();
		confirm("");
		// A second request to the same person right away is refused by the server, and this toast
		// reports it.
		toast("验证信息发送失败,稍后重试");
		login(WANG);
		AddFriendsActivity wang = screen(AddFriendsActivity.class);
		waitFor(() -> wang.friendApplies.size() == 1);
		wang.friendsAdapter.getView(0, null, null).findViewById(R.id.button_item_accept).performClick();
		// Cancel in the accept dialog rejects the request, and the row's button then reads "已拒绝".
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		toast("拒绝添加成功！");
		assertEquals("已拒绝", ((android.widget.Button) wang.friendsAdapter.getView(0, null, null).findViewById(R.id.button_item_accept)).getText().toString());
		assertTrue(!post("sys/User!findUserFriends.action").contains("张三"));
	}

	@Test
	public void groupNameAndMembershipRules() throws Exception {
		login(LI);
		// 李四 creates a channel, so 张三 is not a member; only its sid is kept.
		String secret = com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.newChannel("机密组", "");
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		screen.findViewById(R.id.textview_friend).performClick();
		// An empty name is refused, and the dialog stays open for the next attempts.
		create(screen, R.id.create_team_select_textview, "");
		toast("请为您的群组命名");
		// The literal text "null" is refused as a special-character name.
		confirm("null");
		toast("特殊字符，请重新输入");
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_edit);
		name.setText("项目#组 1");
		// The input strips the '#' and the space as they are typed, so "项目#组 1" becomes "项目组1".
		assertEquals("项目组1", name.getText().toString());

		GroupsFragment groups = (GroupsFragment) screen.fragments.get(2);
		com.quamefen.android.entity.IMGroup other = new com.quamefen.android.entity.IMGroup();
		other.setSid(secret);
		other.setCname("机密组");
		other.setType("1");
		// The channel is added to the local list by hand so 张三 can click a group he does not
		// belong to.
		groups.groups.add(other);
		groups.groupList.performItemClick(null, groups.groups.size() - 1, 0);
		toast("无权进入该频组");
		// Position 0, "团队公告", opens the team notice screen instead of a chat.
		groups.groupList.performItemClick(null, 0, 0);
		assertEquals(com.quamefen.android.activity.teamnotice.TeamNoticeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rosterRules() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		AppFlow.sync();
		ContactUserUpdateActivity roster = screen(ContactUserUpdateActivity.class);
		// A checked but unedited row counts as no change.
		row(roster, "王五").findViewById(R.id.check).performClick();
		roster.findViewById(R.id.btn_submit).performClick();
		toast("暂无数据修改，请编辑后重试");
		row(roster, "张三").findViewById(R.id.check).performClick();
		// The checked rows include the signed-in user's own row, so the delete is refused.
		roster.findViewById(R.id.btn_delete).performClick();
		confirm(null);
		toast("不能删除自身数据");
		com.quamefen.android.activity.login.AppFlow.click(roster.getWindow().getDecorView(), "添加成员");
		View added = roster.userLayout.getChildAt(4);
		((EditText) added.findViewById(R.id.user_cname)).setText("钱七");
		((EditText) added.findViewById(R.id.user_account)).setText("1380000");
		added.findViewById(R.id.check).performClick();
		((EditText) row(roster, "王五").findViewById(R.id.user_job)).setText("经理");
		roster.findViewById(R.id.btn_submit).performClick();
		toast("请输入正确的手机号格式");
		((EditText) added.findViewById(R.id.user_account)).setText(WANG);
		roster.findViewById(R.id.btn_submit).performClick();
		toast("[" + WANG + "]手机号录入重复");
		// Both submits failed, so 王五 keeps "市场专员" instead of "经理", and 钱七 was never added.
		assertTrue(team().contains("市场专员") && !team().contains("钱七"));

		login(LI);
		// For 李四 the roster settings button is hidden.
		assertEquals(View.GONE, contacts().findViewById(R.id.image_setting).getVisibility());
	}

	@Test
	public void teamAndFriendChangesRefreshTheLists() throws Exception {
		login(ZHANG);
		ContactsMianActivity screen = contacts();
		screen.findViewById(R.id.textview_group).performClick();
		TeamContactsFragment team = (TeamContactsFragment) screen.fragments.get(0);
		FriendsFragment friends = (FriendsFragment) screen.fragments.get(1);
		waitFor(() -> team.items.size() == 6 && friends.friendAdapter.getCount() == 1);
		// A member is added on the server directly, so the open lists don't know about it until
		// the broadcasts below.
		post("sys/UserOrganization!saveOrgUserForMobie.action", "userJson", "[{\"dataType\":\"add\",\"account\":\"13800000005\",\"cname\":\"钱七\"}]");
		befriend(LI, "102", ZHANG, "101");
		// These two broadcasts make the team list and the friend list reload. Without them, the
		// wait below never sees 钱七 or the new friend.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.quamefen.im.team.change"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.quamefen.im.friend.change"));
		waitFor(() -> names(team).contains("钱七") && friends.friendAdapter.getCount() == 2);
	}

	@Test
	public void unknownCodeIsNotACard() throws Exception {
		login(ZHANG);
		AddFriendsActivity add = screen(AddFriendsActivity.class);
		// A plain URL is not a card code.
		add.onActivityResult(100, 300, new Intent().putExtra("result", "http://www.example.com"));
		toast("未识别的二维码");
		// A compressed sid-and-number string is refused as well: the toast text is unchanged and
		// no screen is started.
		add.onActivityResult(100, 300, new Intent().putExtra("result", com.quamefen.android.utils.StringCodec.compressToBase64("102,13800000002")));
		assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(add).getNextStartedActivity());
	}
}
