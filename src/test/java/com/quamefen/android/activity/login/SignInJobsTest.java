/*
 * Robolectric tests walk the launch and sign-in path against a stub server that is reset before
 * each test. The path runs from the splash screen, through login by password or by SMS code and
 * the team-choice screen, to the main screen. Each test checks which activity the app starts next,
 * which services it started, what is stored under the "loginInfo" preferences, and the user held
 * in MainApplication.userInfo. AppFlow helpers sign in, open screens and wait.
 * GroupSettingsJobsTest is used to sign in and post to the server directly when a test needs extra
 * server state, such as a second team.
 */
package com.quamefen.android.activity.login;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.open;
import static com.quamefen.android.activity.login.AppFlow.signIn;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.type;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.activity.SplashActivity;
import com.quamefen.android.activity.addressbook.GroupSettingsJobsTest;
import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.db.service.CheckContactsService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.BaseInfoSyncService;
import com.quamefen.android.receiver.MessageClearService;
import com.quamefen.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launch, sign in, choose a team and enter it, leave or report a team. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/**
	 * Drains the queue of started services: getNextStartedService removes each intent it returns,
	 * so a later call sees only services started after this one.
	 */
	private static List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		// The loop stops at the first null, which means the queue is empty.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	private static SplashActivity launch() {
		// Starts the splash and then sends a connectivity-change broadcast to the application, so
		// anything the splash registered for network changes receives it.
		SplashActivity splash = AppFlow.screen(SplashActivity.class, new Intent());
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return splash;
	}

	@Test
	public void launchWithoutStoredUserGoesToLogin() {
		launch();
		// Launch alone starts the contacts check and the message cleanup services, before anyone
		// is signed in.
		List<String> services = startedServices();
		assertTrue(services.contains(CheckContactsService.class.getName()));
		assertTrue(services.contains(MessageClearService.class.getName()));
		// the version check answers "up to date"; with no stored user the splash moves on after two seconds
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void launchWithStoredUserChecksItsAccount() throws Exception {
		signIn("13800000001");
		// Opening the team screen logs into the only team, which starts the main screen and leaves
		// a stored user behind.
		open(LoginReportActivity.class);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		// The stored user is written asynchronously, so the test waits for it before simulating a
		// new start.
		waitFor(() -> app().getSharedPreferences("loginInfo", 0).contains("userInfo"));
		MainApplication.userInfo = null; // a new start of the app reads the stored user
		launch();
		Intent next = started();
		assertEquals(LoginReportActivity.class.getName(), next.getComponent().getClassName());
		// A start with a stored user goes to the team screen with "ignoreTime" set, and the stored
		// user (sid "101") is loaded again.
		assertTrue(next.getBooleanExtra("ignoreTime", false));
		assertEquals("101", MainApplication.userInfo.getSid());
		// signed in on another phone since: the stored session fails the check
		AppFlow.signInElsewhere("13800000001");
		// Once the account has signed in elsewhere, the stored session fails the check, so the
		// launch goes to login instead.
		launch();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void updateDialogs() {
		// an optional update can be put off: the splash then moves on
		StubServer.publishVersion(99, "9.9.9", "修复问题", false, new byte[0]);
		launch();
		// The version check answers asynchronously, so the test waits for any dialog before
		// reading it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("已检测到最新版本", ((TextView) dialog.findViewById(R.id.base_dialog_title)).getText().toString());
		dialog.findViewById(R.id.dialog_cancel).performClick(); // 暂不更新
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		// a forced one cannot: its dialog stays and nothing else opens
		StubServer.publishVersion(99, "9.9.9", "修复问题", true, new byte[0]);
		launch();
		// The second launch must show a dialog other than the first one.
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		Dialog forced = ShadowDialog.getLatestDialog();
		assertEquals("软件更新", ((TextView) forced.findViewById(R.id.base_dialog_title)).getText().toString());
		// The forced dialog cannot be dismissed: it is not cancelable and has no cancel button.
		assertFalse(shadowOf(forced).isCancelable());
		assertEquals(View.GONE, forced.findViewById(R.id.dialog_cancel).getVisibility());
		// Three seconds of main-looper time is more than the splash's two-second delay, yet no
		// activity has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void signInWithPassword() {
		signIn("13800000001");
		// The success toast is shown before the team screen starts, and the number is kept as the
		// stored user name.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginReportActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("101", MainApplication.userInfo.getSid());
		assertEquals("13800000001", app().getSharedPreferences("loginInfo", 0).getString("userName", null));
	}

	@Test
	public void signInWithSmsCode() {
		// no stored account: the login screen opens in code mode
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(View.VISIBLE, login.findViewById(R.id.captcha_layout).getVisibility());
		// Typing the number and asking for a code disables the code button once the request is
		// under way.
		type(login, R.id.captcha_username, "13800000002");
		login.findViewById(R.id.btn_captcha).performClick();
		waitFor(() -> !login.findViewById(R.id.btn_captcha).isEnabled());
		// The code the stub server issued for this number is read back so that it can be put into
		// a fake SMS.
		String code = StubServer.smsCode("13800000002");
		// The SMS receiver takes the code out of the message text and puts it into the code field;
		// idling the main looper delivers it.
		app().sendBroadcast(AppFlow.sms("【团队】您的验证码为" + code + "，五分钟内有效"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, ((TextView) login.findViewById(R.id.captcha)).getText().toString());
		// Logging in with the filled-in code signs in the second account, sid "102".
		login.findViewById(R.id.btn_captcha_login).performClick();
		assertEquals(LoginReportActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("102", MainApplication.userInfo.getSid());
	}

	@Test
	public void chooseTeamAndEnterMainScreen() {
		signIn("13800000001");
		LoginReportActivity report = open(LoginReportActivity.class);
		// one team and none chosen yet: the greeting plays and the app logs into it after three seconds
		assertEquals(View.VISIBLE, report.findViewById(R.id.login_view).getVisibility());
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		waitFor(report::isFinishing);
		// After the team screen finishes, the current team is "10" and the user is stored.
		assertEquals("10", MainApplication.userInfo.getCurrentOrganization().getSid());
		assertTrue(app().getSharedPreferences("loginInfo", 0).contains("userInfo"));
		List<String> services = startedServices();
		// Entering a team starts the message poller and the base-info sync service.
		assertTrue(services.contains(ReceiveMessageService.class.getName()));
		assertTrue(services.contains(BaseInfoSyncService.class.getName()));

		// the base-info sync fills the local database (made at launch, where MessageClearService opens it) that the
		// contacts screens read
		MessageClearService clear = Robolectric.buildService(MessageClearService.class).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(clear).isStoppedBySelf());
		AppFlow.sync();
		ContactSyncManager local = new ContactSyncManager(app());
		List<String> names = new ArrayList<String>();
		// Asking for node "10" of team "10" as user "101" gives the two departments, in this
		// order.
		for (Object o : local.getChatList("10", "10", "101"))
			names.add(((Organization) o).getCname());
		assertEquals(List.of("研发部", "市场部"), names);
		names.clear();
		// Asking for node "12" gives that node's two users, again compared in order.
		for (Object o : local.getChatList("12", "10", "101"))
			names.add(((UserInfo) o).getCname());
		assertEquals(List.of("王五", "赵六"), names);
	}

	@Test
	public void signedOutByCode4ThenSignInAgain() throws Exception {
		signIn("13800000001");
		open(LoginReportActivity.class);
		MainActivity main = open(MainActivity.class);
		// The main screen is ready once MainApplication.leftMenu is set; only then is the session
		// ended elsewhere.
		waitFor(() -> MainApplication.leftMenu != null);
		AppFlow.signInElsewhere("13800000001");
		// the next answer the app gets carries code 4: here the message poller's
		Robolectric.buildService(ReceiveMessageService.class).create().startCommand(0, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog offline = ShadowDialog.getLatestDialog();
		assertEquals("下线通知", ((TextView) offline.findViewById(R.id.base_dialog_title)).getText().toString());
		// The offline dialog comes with the stored user already removed.
		assertFalse(app().getSharedPreferences("loginInfo", 0).contains("userInfo"));
		// 重新登录: the stand-in signs this phone in again with its account and team, and the message service resumes
		String ended = MainApplication.userInfo.getMobileSessionId();
		// Drains the services started so far, so the check below sees only those started after
		// signing in again.
		startedServices();
		offline.findViewById(R.id.dialog_sure).performClick();
		// Signing in again is complete when the session id differs from the ended one.
		waitFor(() -> !ended.equals(MainApplication.userInfo.getMobileSessionId()));
		assertEquals("10", MainApplication.userInfo.getCurrentOrganization().getSid());
		assertTrue(startedServices().contains(ReceiveMessageService.class.getName()));
		// The main screen stays open throughout: it is not finished and reopened.
		assertFalse(main.isFinishing());
	}

	@Test
	public void reportThenLeaveBothTeams() {
		GroupSettingsJobsTest.login("13800000001");
		// A second team is created directly on the server for the signed-in user, so the team list
		// has two teams.
		GroupSettingsJobsTest.post("createOrgMobile.action", "sid", StubServer.userSid("13800000001") + "", "tj_orgCname", "第二团队");
		signIn("13800000001");
		LoginReportActivity report = open(LoginReportActivity.class);
		report.findViewById(R.id.btn_login).performClick(); // 取消登录: the team list comes back
		ListView list = (ListView) report.findViewById(R.id.listview_account);
		// With two teams the account list shows three children, so the test waits for that count.
		waitFor(() -> list.getChildCount() == 3);

		// Row 1 is reported after a confirmation, and its label changes once the server has
		// answered.
		list.getChildAt(1).findViewById(R.id.relativelayout_login_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> "已举报".equals(((TextView) list.getChildAt(1).findViewById(R.id.textview_login_reportimg)).getText().toString()));

		// leaving the reported team: the other team's row takes its place and is not shown as reported
		list.getChildAt(1).findViewById(R.id.relativelayout_login_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> list.getChildCount() == 2);
		// The team that moves up into row 1 shows the plain report label.
		assertEquals("举报", ((TextView) list.getChildAt(1).findViewById(R.id.textview_login_reportimg)).getText().toString());

		list.getChildAt(1).findViewById(R.id.relativelayout_login_exit).performClick();
		// Leaving the last team finishes the team screen and starts team creation with a success
		// toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		// no team left: on to create one
		assertEquals(CreateTeamActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
	}

	@Test
	public void loginFieldChecksAndFailedAnswers() {
		// A stored user name makes the login screen open in password mode with the number filled
		// in.
		app().getSharedPreferences("loginInfo", 0).edit().putString("userName", "13800000001").commit();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// A seven-digit number is refused locally before any request is sent.
		type(login, R.id.username, "1380000");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username, "13800000001");
		login.findViewById(R.id.btn_login).performClick();
		// A valid number with no password gets a password prompt.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.pwd, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password is refused by the server, so the test waits for the asynchronous toast.
		waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// an unregistered number switches to code login
		type(login, R.id.username, "13900000009");
		type(login, R.id.pwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// An unknown number makes the screen switch to code login, copying the number into the
		// code form and starting nothing.
		waitFor(() -> login.findViewById(R.id.captcha_layout).getVisibility() == View.VISIBLE);
		assertEquals("手机号未注册，请用验证码登录", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000009", ((TextView) login.findViewById(R.id.captcha_username)).getText().toString());
		assertFalse(login.isFinishing());
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void teamLoginRefusedShowsTheListAgain() throws Exception {
		signIn("13800000001");
		StubServer.reset(); // the server no longer knows the session
		LoginReportActivity report = open(LoginReportActivity.class);
		// The refused team login shows the team list again with an expiry toast. The greeting is
		// hidden, the screen stays open and the user in memory is kept.
		waitFor(() -> report.findViewById(R.id.listview_account).getVisibility() == View.VISIBLE);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, report.findViewById(R.id.login_view).getVisibility());
		assertFalse(report.isFinishing());
		assertNotNull(MainApplication.userInfo);
	}
}
