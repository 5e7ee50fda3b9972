/*
 * Exercises the main screen under Robolectric against the stub server while signed in as the first
 * seeded account. Other seeded accounts act from their own phones through post, which keeps a
 * separate session cookie. enterMain walks through sign-in, the team report, message clean-up and
 * the base-info sync to reach the main screen, and it captures the message-polling service intent
 * that the app started. Tests then start that service themselves and fake the app being in the
 * background with toHomeScreen. They check notifications, conversation rows, drawer and
 * quick-action targets, team switching and revoke broadcasts. After every test the poller is told
 * to stop and its thread is interrupted.
 */
package com.quamefen.android.activity.main;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.open;
import static com.quamefen.android.activity.login.AppFlow.signIn;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.utils.StringCodec;
import org.robolectric.shadows.ShadowToast;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.CallActivity;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.contacts.ContactsMianActivity;
import com.quamefen.android.activity.contacts.ScanQRcodeActivity;
import com.quamefen.android.activity.doingaffair.DoingAffairActivity;
import com.quamefen.android.activity.documentlibrary.DocumentLibraryActivity;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.activity.setting.SettingActivity;
import com.quamefen.android.activity.setting.SettingPersonalInfoActivity;
import com.quamefen.android.activity.starcollect.StarCollectActivity;
import net.simonvt.menudrawer.MenuDrawer;
import org.robolectric.shadows.ShadowDialog;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SplashActivity;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.receiver.BaseInfoSyncService;
import com.quamefen.android.receiver.MessageClearService;
import com.quamefen.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The conversation list, the drawers, the quick-action button, team switch, message polling. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	@BeforeClass
	public static void server() {
		// The server is started once per class, and reset clears its data before every test.
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
		// leftMenu is static, so clearing it means that waits on it see only the menu built by
		// this test's main screen.
		MainApplication.leftMenu = null;
	}

	@After
	public void stopPolling() {
		// as AppUtils.stopMessageService does; the poller notices after its sleep
		app().sendBroadcast(new Intent("com.quamefen.receiver.message.status").putExtra("messageStop", true));
		// Idling the main looper delivers the stop broadcast to its receivers. Interrupting the
		// poller thread wakes it if it is sleeping, so it sees the stop at once instead of after
		// its sleep; one test also calls these steps mid-run to stop its own poller.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Threads are matched by simple class name, so every live thread of a class named
		// ReceiveMessageThread is interrupted.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("ReceiveMessageThread"))
				t.interrupt();
	}

	/** Another seeded user's phone, which keeps its own session with the stand-in. */
	static String cookie;

	/**
	 * Form-encodes kv as alternating keys and values, so kv needs an even length, and only the
	 * values are URL-encoded. For example, post("x", "a", "1", "b", "c d") sends a=1&b=c+d to
	 * x.action.
	 */
	static String post(String action, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.service.example/" + action + ".action").openConnection();
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// The body is written before getHeaderField makes the request. A new Set-Cookie replaces
		// the stored session with its name=value part, and any answer without "success":true fails
		// the test.
		if (c.getHeaderField("Set-Cookie") != null)
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		try (InputStream in = c.getInputStream()) {
			String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(answer, answer.contains("\"success\":true"));
			return answer;
		}
	}

	static void signInAs(String account, String team) throws Exception {
		// Clearing the cookie makes the first post start a fresh session, which the team sign-in
		// then continues, so later posts act as this account in this team.
		cookie = null;
		post("checkCodeMobile", "tj_username", account, "loginType", "pwd", "tj_password", "123456");
		post("chooiceTeamLogin", "tj_username", account, "tj_orgSid", team);
	}

	static void send(String toSid, String text) throws Exception {
		// This posts message type 1 with a user sid as the accepter; the group tests post type 2
		// with a group sid instead.
		post("msg/Message!send", "entity.msgType", "1", "entity.accepterSid", toSid, "entity.contentType", "1", "entity.content", text);
	}

	/** Signs in as 张三 and enters the team: the main screen, and the message service the app started. */
	static MainActivity enterMain(Intent[] service) {
		// Each step waits for the one before it: the login screen finishes, the report screen
		// finishes, and the clean-up and base-info sync services run until they stop themselves.
		// Only then is the main screen opened.
		signIn("13800000001");
		LoginReportActivity report = open(LoginReportActivity.class);
		waitFor(report::isFinishing); // the team sign-in is saved and the sync started
		// the base-info sync the sign-in started fills the local contacts; it writes on a connection of its own,
		// so it ends before the main screen's first-visit history is stored
		MessageClearService clear = Robolectric.buildService(MessageClearService.class).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(clear).isStoppedBySelf());
		AppFlow.sync();
		MainActivity main = open(MainActivity.class);
		// Drains every service the app started. service[0] keeps the last ReceiveMessageService
		// intent and stays null if there was none, which the first test asserts against.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;)
			if (ReceiveMessageService.class.getName().equals(i.getComponent().getClassName()))
				service[0] = i;
		return main;
	}

	/** The user goes to the home screen; with {@code taskAlive} false the system has also ended the app's task. */
	static void toHomeScreen(boolean taskAlive) {
		// Fakes what the app reads from ActivityManager: its own process at background importance,
		// and a task list with the launcher on top. The app's task, with the main screen on top
		// and the splash screen at its base, follows only when taskAlive is true.
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf(am).setProcesses(List.of(p));
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo(), ours = new ActivityManager.RunningTaskInfo();
		home.topActivity = home.baseActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		ours.topActivity = new ComponentName(app(), MainActivity.class);
		ours.baseActivity = new ComponentName(app(), SplashActivity.class);
		shadowOf(am).setTasks(taskAlive ? List.of(home, ours) : List.of(home));
	}

	static List<ConversationList> shown(MainActivity main) {
		// Reads rows through the adapter, so it counts conversations even before the list has laid
		// out any child views.
		ListView list = (ListView) main.findViewById(R.id.lv_list);
		List<ConversationList> l = new java.util.ArrayList<ConversationList>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add((ConversationList) list.getAdapter().getItem(i));
		return l;
	}

	@Test
	public void messageFromAnotherUserArrivesByPollingAndIsListed() throws Exception {
		Intent[] service = new Intent[1];
		MainActivity main = enterMain(service);
		assertTrue(service[0] != null);
		// There is no conversation yet; the message below is sent from the second account's own
		// session after the main screen is up.
		assertEquals(0, shown(main).size());
		signInAs("13800000002", "10");
		send("101", "下午开会");
		// The background state is set before the poller starts, so the arrival is notified as well
		// as listed. With the task alive the notification opens the chat directly, while the
		// ended-task test expects the splash screen.
		toHomeScreen(true);
		Robolectric.buildService(ReceiveMessageService.class, service[0]).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("李四", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("下午开会", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MsgChatActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		waitFor(() -> shown(main).size() == 1);
		// no keyword is set, and the message does not mention this user
		assertTrue(!"1".equals(main.findViewById(R.id.btnTitleAboutme).getTag()));
		ConversationList c = shown(main).get(0);
		assertEquals("李四", c.getReceName());
		// The row is keyed by the sender's sid, 102, which the other tests also expect as receID.
		assertEquals("102", c.getReceID());
	}

	static Intent tap(View root, int id) {
		// Clicks the view and returns the next started activity intent, waiting until one exists;
		// each call consumes that intent.
		root.findViewById(id).performClick();
		return started();
	}

	@Test
	public void drawersOpenAndEachEntryReachesItsScreen() throws Exception {
		signInAs("13800000002", "10");
		send("101", "在吗"); // 李四 becomes a recent contact
		MainActivity main = enterMain(new Intent[1]);
		// The left drawer is built asynchronously, and reset cleared the static beforehand, so
		// this waits for the menu built by this test's main screen.
		waitFor(() -> MainApplication.leftMenu != null);
		main.findViewById(R.id.head_btn_left).performClick();
		waitFor(() -> main.leftMenu.getDrawerState() == MenuDrawer.STATE_OPEN);
		View left = main.leftMenu.getMenuView();
		assertEquals("张三", ((TextView) left.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("示例科技", ((TextView) left.findViewById(R.id.tvState)).getText().toString());
		assertEquals(SettingPersonalInfoActivity.class.getName(), tap(left, R.id.relativeid).getComponent().getClassName());
		assertEquals(StarCollectActivity.class.getName(), tap(left, R.id.left_star_textview).getComponent().getClassName());
		// The group and friend entries are told apart by their flag extra.
		assertEquals("leftMenuGroup", tap(left, R.id.pz).getStringExtra("flag"));
		assertEquals("leftMenuFriend", tap(left, R.id.left_friend_textview).getStringExtra("flag"));
		assertEquals(DoingAffairActivity.class.getName(), tap(left, R.id.left_task_textview).getComponent().getClassName());
		// The recent contact's row has no id, so it is found by its visible text. It opens a
		// one-to-one chat with conversationType 1 and the sender's sid.
		AppFlow.click(left, "李四");
		Intent chat = started();
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("receID"));
		assertEquals(1, chat.getIntExtra("conversationType", 0));

		main.findViewById(R.id.btnTitleRight).performClick();
		waitFor(() -> main.rightMenu.getDrawerState() == MenuDrawer.STATE_OPEN);
		View right = main.rightMenu.getMenuView();
		// Pairs each right-drawer view id with the screen class that its click must start, and
		// they are checked in order.
		Object[][] entries = { { R.id.wdk, DocumentLibraryActivity.class }, { R.id.linearLayout_doing_affair, DoingAffairActivity.class },
				{ R.id.linearLayout_mark_favorites, StarCollectActivity.class }, { R.id.txl, ContactsMianActivity.class },
				{ R.id.main_right_setting, SettingActivity.class } };
		for (Object[] e : entries)
			assertEquals(((Class<?>) e[1]).getName(), tap(right, (Integer) e[0]).getComponent().getClassName());
	}

	@Test
	public void quickActionItemsOpenTheirScreens() {
		MainActivity main = enterMain(new Intent[1]);
		Class<?>[] screens = { CallActivity.class, ChatCardMianActivity.class, DoingAffairActivity.class, DocumentLibraryActivity.class,
				ScanQRcodeActivity.class };
		int[] items = { R.id.clone_item, R.id.clone_item1, R.id.clone_item2, R.id.clone_item3, R.id.clone_item4 };
		for (int i = 0; i < items.length; i++) {
			// The menu is reopened on every pass. While it is open, the screen reports enabled as
			// false and the left drawer's touch mode as 0; after an item is clicked they become
			// true and 2.
			main.findViewById(R.id.sat_main_background).performClick();
			View item = main.findViewById(items[i]);
			waitFor(() -> item.getVisibility() == View.VISIBLE);
			assertEquals(false, main.enabled);
			assertEquals(0, main.leftMenu.getTouchMode());
			item.performClick();
			Intent next = started();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(2, main.leftMenu.getTouchMode());
			assertTrue(main.enabled);
			// The indices match the two arrays above: the card item carries flag 1, the task item
			// asks to open the edit view, and the library item asks for a new upload.
			if (i == 1)
				assertEquals(1, next.getIntExtra("flag", 0));
			if (i == 2)
				assertTrue(next.getBooleanExtra(DoingAffairActivity.openRedactMissionExtra, false));
			if (i == 3)
				assertEquals(1, next.getIntExtra("uploadnewfile", 0));
		}
		// the scanned card comes back: seven fields, the first the sid; anything else is refused
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		// Seven comma-separated fields with the last two empty, compressed with the same codec the
		// app decodes. The first field, the sid, comes back as the sid extra of the screen that
		// opens.
		String card = StringCodec.compressToBase64("102,13800000002,李四,工程师,示例科技,,"); // no e-mail or phone, as seeded
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", card));
		assertEquals("102", started().getStringExtra("sid"));
		// With only two fields, the app answers with the refusal toast instead of opening a
		// screen.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", StringCodec.compressToBase64("李四,102")));
		assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupKnownAtSignInIsListedAndOpensAndItsPolledMessageIsNotified() throws Exception {
		// 李四 makes a group with 张三 in it and posts there before 张三 signs in: the sync stores it without a push setting
		signInAs("13800000002", "10");
		// The greedy leading .* makes the pattern capture the last "sid" number in the answer,
		// quoted or not; if nothing matches, the whole answer is kept.
		String group = post("sys/Group!add", "entity.type", "2", "entity.cname", "周末聚餐").replaceAll(".*\"sid\":\"?(\\d+).*", "$1");
		// Joins sid 101, the first account, to the group while that account is still signed out.
		post("sys/UserGroup!joinUserGroup", "entity.groupSid", group, "userSids", "101");
		post("msg/Message!send", "entity.msgType", "2", "entity.accepterSid", group, "entity.contentType", "1", "entity.content", "周六见");
		Intent[] service = new Intent[1];
		MainActivity main = enterMain(service);
		// The group's row comes from the sync and the stored history, so the test waits for it to
		// appear.
		waitFor(() -> shown(main).stream().anyMatch(c -> group.equals(c.getReceID())));
		ListView list = (ListView) main.findViewById(R.id.lv_list);
		// populateItems lays out the rows so that performItemClick has a view at the index. The
		// index is looked up because other conversations may come before the group's row.
		shadowOf(list).populateItems();
		int row = shown(main).indexOf(shown(main).stream().filter(c -> group.equals(c.getReceID())).findFirst().get());
		shadowOf(list).performItemClick(row);
		assertEquals(group, started().getStringExtra("receID"));

		// Posted after the main screen is up, so it can only arrive through the poller started
		// below.
		post("msg/Message!send", "entity.msgType", "2", "entity.accepterSid", group, "entity.contentType", "1", "entity.content", "周日也行");
		toHomeScreen(true);
		Robolectric.buildService(ReceiveMessageService.class, service[0]).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		assertTrue(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("周日也行"));
		// the poller goes on: the next message also arrives
		send("101", "还有一条");
		waitFor(() -> shown(main).stream().anyMatch(c -> "102".equals(c.getReceID())));
	}

	@Test
	public void switchTeamFromTheDrawerShowsTheOtherTeamsConversations() throws Exception {
		MainActivity main = enterMain(new Intent[1]);
		waitFor(() -> MainApplication.leftMenu != null);
		// 李四 opens a second team with 张三 in it and writes to him there
		signInAs("13800000002", "10");
		// Creates a second team with the first account as a member, and the new team's sid is read
		// from the result field of the answer.
		String answer = post("createOrgMobile", "sid", "102", "tj_orgCname", "新团队", "usersJson", "[{account:'13800000001',cname:'张三'}]");
		String team = answer.replaceAll(".*\"result\":\"(\\d+)\".*", "$1");
		signInAs("13800000002", team);
		send("101", "新团队见");
		// Opens the drawer without animation so its change button is reachable at once.
		main.leftMenu.openMenu(false);
		main.leftMenu.getMenuView().findViewById(R.id.image_change).performClick();
		// The team dialog is found among all shown dialogs by its list view, since it need not be
		// the latest one.
		ListView teams = (ListView) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.listview_main_change) != null)
				.findFirst().get().findViewById(R.id.listview_main_change);
		// Picking the only row and confirming starts the switch to the new team.
		waitFor(() -> teams.getAdapter().getCount() == 1); // the current team is left out
		shadowOf(teams).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> team.equals(MainApplication.userInfo.getCurrentOrganization().getSid()));
		// the switch restarted the base-info sync for the new team
		List<String> services = new java.util.ArrayList<String>();
		// Draining the started services shows that the base-info sync was started again.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;)
			services.add(i.getComponent().getClassName());
		assertTrue(services.contains(BaseInfoSyncService.class.getName()));
		// the new team's history is stored first: the sync writes on a connection of its own
		waitFor(() -> !new ChatMsgService(app()).findConversations("101", "102", 1, team).isEmpty());
		AppFlow.sync();
		waitFor(() -> shown(main).size() == 1);
		assertEquals("李四", shown(main).get(0).getReceName());
		// The drawer's state line now shows the new team's name.
		assertEquals("新团队", ((TextView) main.leftMenu.getMenuView().findViewById(R.id.tvState)).getText().toString());
	}

	@Test
	public void historyOnFirstVisitThenRowsOpenChatsAndLongPressDeletes() throws Exception {
		signInAs("13800000002", "10");
		send("101", "早上好"); // before 张三 signs in: it comes with the history of his first visit
		MainActivity main = enterMain(new Intent[1]);
		waitFor(() -> shown(main).size() == 1);
		ListView list = (ListView) main.findViewById(R.id.lv_list);
		// The rows are laid out first so the click finds a child view at position 0.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		Intent chat = started();
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("receID"));
		assertEquals("李四", chat.getStringExtra("receName"));
		// The long-press listener is called directly with the first child, and the delete entry in
		// its popup is found by its text.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AppFlow.click(shadowOf(app()).getLatestPopupWindow().getContentView(), "删除会话");
		assertEquals(0, shown(main).size());
		// Rebuilding the drawer does not bring the deleted conversation back into the list.
		main.initLeftMenu();
		assertEquals(0, shown(main).size());
		// back twice goes to the home screen
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void pollerSyncsSystemMessagesPassesOnRevokesAndStopsWhenAsked() throws Exception {
		Intent[] service = new Intent[1];
		MainActivity main = enterMain(service);
		signInAs("13800000002", "10");
		String group = post("sys/Group!add", "entity.type", "1", "entity.cname", "项目组").replaceAll(".*\"sid\":\"?(\\d+).*", "$1");
		post("sys/UserGroup!joinUserGroup", "entity.groupSid", group, "userSids", "101"); // a system message (type 5) for 张三
		send("101", "发错了");
		// The sid read from getNewMsg's answer is the one that is revoked next and expected in the
		// revoke broadcast.
		String sent = post("msg/Message!getNewMsg").replaceAll(".*\"sid\":\"?(\\d+).*", "$1");
		post("msg/Message!rollBackMsg", "entity.sid", sent);
		// The poller picks up the group join, which stores the group locally, and the revoke,
		// which it passes on as a com.quamefen.im.revoke broadcast whose data list holds the
		// revoked sid.
		ReceiveMessageService poller = Robolectric.buildService(ReceiveMessageService.class, service[0]).create().startCommand(0, 1).get();
		waitFor(() -> new ContactSyncManager(app()).getGroup(group) != null);
		assertEquals("项目组", new ContactSyncManager(app()).getGroup(group).getCname());
		waitFor(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.quamefen.im.revoke".equals(i.getAction())
				&& ((List<?>) i.getSerializableExtra("data")).contains(sent)));
		// signing out pauses the poller: it ends its loop and stops the service
		stopPolling();
		// The service stops itself once its loop ends.
		waitFor(() -> shadowOf(poller).isStoppedBySelf());
	}

	@Test
	public void severalSendersAreSummedUpAndAnEndedTaskReopensThroughSplash() throws Exception {
		Intent[] service = new Intent[1];
		enterMain(service);
		signInAs("13800000002", "10");
		send("101", "一");
		// A third account sends after the second, so two senders have each written once to the
		// first account.
		signInAs("13800000003", "10");
		send("101", "二");
		// With the app's task gone, the notification is expected to open the splash screen instead
		// of a chat.
		toHomeScreen(false);
		Robolectric.buildService(ReceiveMessageService.class, service[0]).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		// The summary title names both senders and counts two messages, and the text shows the
		// latest sender with that message.
		assertEquals("李四、王五发来2条消息", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("王五:二", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(SplashActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
