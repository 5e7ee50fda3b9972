/*
 * Robolectric tests of the settings screens against the stub server, signed in again before each
 * test by a direct login. Helpers open the settings hub and wait for its privacy values, and read
 * the current user back from the server as JSON text so that saved fields can be checked. The
 * shared req field carries the last for-result request, so that returned can pass a child screen's
 * result back to its caller. The tests cover hub toggles and rows, logout, profile and avatar,
 * password change, login-number change by SMS code, local preferences, and the about screen's
 * update download.
 */
package com.quamefen.android.activity.setting;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.AboutMeJobsTest.toast;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.type;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.AboutMeJobsTest;
import com.quamefen.android.activity.CallJobsTest;
import com.quamefen.android.activity.addressbook.GroupSettingsJobsTest;
import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings hub, log out, profile, password, login number, local preferences, update, help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void signedIn() {
		StubServer.reset();
		GroupSettingsJobsTest.login("13800000001");
	}

	static String me() {
		// Returns the server's raw answer for the current user; tests search it with contains
		// instead of parsing it.
		return GroupSettingsJobsTest.post("sys/User!queryCurrentUser.action");
	}

	static SettingActivity hub() {
		SettingActivity s = screen(SettingActivity.class, new Intent());
		// pendingName is empty until the hub has loaded; it and pendingValue then hold the verify
		// and search-by-number flags as "1" or "2".
		waitFor(() -> !s.pendingName.isEmpty());
		return s;
	}

	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
	}

	static String dialog(int id) {
		// Reads a text view of the dialog shown last.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void hubTogglesPrivacyAndPushClearsMessagesAndOpensItsRows() {
		// Stores a chat message first, so that clearing the message history has something to
		// remove.
		AboutMeJobsTest.stored("在吗");
		SettingActivity s = hub();
		assertEquals("张三", ((TextView) s.findViewById(R.id.textview_username)).getText().toString());
		assertEquals("示例科技", ((TextView) s.findViewById(R.id.textview_company)).getText().toString());
		s.makeFriendVerifyImage.performClick();
		s.searchByTelImage.performClick();
		// Each toggle is saved on the server; the test waits until both flags read "2" there.
		waitFor(() -> me().contains("\"addFriendStatus\":\"2\"") && me().contains("\"searchTelStatus\":\"2\""));
		SettingActivity again = hub();
		// A fresh hub loads both flags from the server, so the saved values show up.
		assertEquals("2", again.pendingName);
		assertEquals("2", again.pendingValue);
		boolean push = AppSettings.isPushInfo(app());
		// The push checkbox only flips a local setting.
		again.findViewById(R.id.checkbox_setting_push).performClick();
		assertEquals(!push, AppSettings.isPushInfo(app()));

		again.findViewById(R.id.setting_clear_textview).performClick();
		confirm();
		assertEquals("清除消息记录成功", ShadowToast.getTextOfLatestToast());
		// Clearing the messages leaves nothing in the recent history between users "101" and "102"
		// of team "10".
		assertTrue(new ChatMsgService(app()).loadRecentMessages("101", "102", 1, "10").isEmpty());

		// Each pair is a row id and the screen that row must start next.
		Object[][] rows = { { R.id.setting_changeId_textView, SettingChangeIdActivity.class },
				{ R.id.alter_log_in_password_textView, SettingAlterPasswordActivity.class },
				{ R.id.setting_about_textview, SettingConcerningActivity.class },
				{ R.id.layout_setting_personal_info, SettingPersonalInfoActivity.class } };
		for (Object[] r : rows) {
			again.findViewById((Integer) r[0]).performClick();
			assertEquals(((Class<?>) r[1]).getName(), started().getComponent().getClassName());
		}
		again.findViewById(R.id.setting_changeTeam_textView).performClick();
		// Changing team asks for confirmation first, shown in the dialog's text.
		assertEquals("确定重新选择团队？", dialog(R.id.base_dialog_textview));
	}

	@Test
	public void toggleIsUndoneWhenTheServerCannotBeReachedOrRefuses() {
		SettingActivity s = hub();
		AsyncHttpClient client = HttpUtils.getHttpClient(app());
		// Port 9 on the loopback address has nothing listening, so the request cannot connect.
		client.setProxy("127.0.0.1", 9); // nothing answers there
		try {
			s.searchByTelImage.performClick();
			// The toggle shows its new value at once and falls back to "1" after the failure
			// toast.
			assertEquals("2", s.pendingValue);
			toast("修改失败");
			assertEquals("1", s.pendingValue);
		} finally {
			// Removing the proxy in finally means the client connects directly again even if an
			// assertion above fails.
			client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
		StubServer.reset(); // the server no longer knows the session and refuses
		// Values captured before the clicks; after a server refusal both must return to these.
		String verify = s.pendingName, byTel = s.pendingValue;
		s.makeFriendVerifyImage.performClick();
		s.searchByTelImage.performClick();
		// The toggle changes the shown value at once, before the refusal comes back.
		assertNotEquals(verify, s.pendingName);
		waitFor(() -> verify.equals(s.pendingName) && byTel.equals(s.pendingValue));
	}

	@Test
	public void logoutEndsTheSessionAndOpensLogin() {
		SettingActivity s = hub();
		s.findViewById(R.id.setting_logout_textview).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// Logout clears the user in memory and the stored one, and the server now answers the old
		// session with code 4.
		assertNull(MainApplication.userInfo);
		assertFalse(app().getSharedPreferences("loginInfo", 0).contains("userInfo"));
		assertTrue(me().contains("\"code\":4"));
	}

	/**
	 * The last for-result request; edit and the avatar steps overwrite it, and returned uses its
	 * intent to answer the caller.
	 */
	static IntentForResult req;

	/**
	 * Clicks a profile row, opens the editor from the requested intent, types the text and presses
	 * save; the caller gets no result yet.
	 */
	static SettingPersonalInfoNameActivity edit(SettingPersonalInfoActivity p, int row, String text) {
		p.findViewById(row).performClick();
		req = shadowOf(p).getNextStartedActivityForResult();
		SettingPersonalInfoNameActivity n = screen(SettingPersonalInfoNameActivity.class, req.intent);
		type(n, R.id.edt_name, text);
		n.findViewById(R.id.head_btn_right).performClick();
		return n;
	}

	static void returned(Activity from, Activity to) {
		// Waits for the child to finish, then delivers its result code and intent to the caller as
		// the answer to req.
		waitFor(from::isFinishing);
		shadowOf(to).receiveResult(req.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void profileFieldsAndAvatarAreSaved() throws Exception {
		SettingPersonalInfoActivity p = screen(SettingPersonalInfoActivity.class, new Intent());
		waitFor(() -> p.userInfo != null);
		// the title's menu button: 发送名片 picks whom to send the card to (request 7)
		TextView menu = (TextView) p.findViewById(R.id.head_btn_right_title);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.performClick();
		ViewGroup items = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.content);
		assertEquals("发送名片", ((TextView) items.getChildAt(0).findViewById(R.id.pop_window_item)).getText().toString());
		items.getChildAt(0).performClick();
		assertEquals(7, shadowOf(p).getNextStartedActivityForResult().requestCode);
		returned(edit(p, R.id.personal_info_nickname, "小 张!"), p); // pasted: blanks and marks are dropped
		// The saved nickname is shown and stored on the server without the blank or the mark.
		assertEquals("小张", p.nicknameView.getText().toString());
		assertTrue(me().contains("\"shortCname\":\"小张\""));
		returned(edit(p, R.id.linearlayout_mail, "zhang@example.com"), p);
		assertEquals("zhang@example.com", p.mailView.getText().toString());
		// The mail value is saved both on screen and on the server.
		assertTrue(me().contains("\"personalMail\":\"zhang@example.com\""));

		// avatar: photograph (the media store scans the file), crop, upload
		Robolectric.setupContentProvider(CallJobsTest.Phone.class, "media");
		p.findViewById(R.id.linearlayout_change_icon).performClick();
		// Choosing to photograph starts the crop screen, which in turn starts the camera.
		p.photoWayDialog.findViewById(R.id.tv_photograph).performClick();
		req = shadowOf(p).getNextStartedActivityForResult();
		SettingIconClipUploadingActivity clip = screen(SettingIconClipUploadingActivity.class, req.intent);
		IntentForResult camera = shadowOf(clip).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A solid 640×480 PNG is written where CameraUtils.cameraFile points, the file the crop
		// screen reads after the camera returns.
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(CameraUtils.cameraFile)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// An OK result with an empty intent tells the crop screen to read that file.
		shadowOf(clip).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		clip.findViewById(R.id.sure_clip_textView).performClick();
		returned(clip, p);
		toast("头像上传成功");
		// what other users' phones load
		try (InputStream in = new URL("http://www.appserver.example/resFile/photo/101.jpg").openStream()) {
			// The server's file for user 101 must have the same bytes as the cropped file the
			// screen uploaded.
			assertArrayEquals(Files.readAllBytes(new File(clip.iconPath).toPath()), in.readAllBytes());
		}
	}

	@Test
	public void profileEditorRefusesEmptyAndBadValues() {
		SettingPersonalInfoActivity p = screen(SettingPersonalInfoActivity.class, new Intent());
		waitFor(() -> p.userInfo != null);
		// An empty nickname is refused with a toast.
		edit(p, R.id.personal_info_nickname, "");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		SettingPersonalInfoNameActivity n = edit(p, R.id.linearlayout_mail, "zhang@");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		// A bad mail address is refused, and the editor stays open.
		assertFalse(n.isFinishing());
	}

	/**
	 * Fills in both password fields and presses the title button; it returns the same screen so
	 * the calls can be chained.
	 */
	static SettingAlterPasswordActivity changePassword(SettingAlterPasswordActivity a, String old, String neu) {
		type(a, R.id.old_password_editText, old);
		type(a, R.id.new_password_editText, neu);
		a.findViewById(R.id.head_btn_right_title).performClick();
		return a;
	}

	@Test
	public void changedPasswordSignsIn() {
		hub().findViewById(R.id.alter_log_in_password_textView).performClick();
		// The hub row starts the password screen, which is then opened from the started intent.
		SettingAlterPasswordActivity a = changePassword(screen(SettingAlterPasswordActivity.class, started()), "123456", "abc12345");
		waitFor(a::isFinishing);
		// Storing the number makes the login screen open in password mode, and the new password
		// must then sign in and finish it.
		app().getSharedPreferences("loginInfo", 0).edit().putString("userName", "13800000001").commit();
		LoginActivity login = screen(LoginActivity.class, new Intent());
		type(login, R.id.pwd, "abc12345");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
	}

	@Test
	public void passwordRulesAreCheckedBeforeAsking() {
		SettingAlterPasswordActivity a = screen(SettingAlterPasswordActivity.class, new Intent());
		// Each case gives the old password, the new one and the toast expected for that pair, all
		// checked locally on the same screen.
		String[][] cases = { { "", "abc12345", "请输入原密码" }, { "123456", "", "请输入您的新密码" }, { "123456", "abc", "密码长度应为6~16字符" },
				{ "123456", "123456", "新密码不能与原密码相同" } };
		for (String[] c : cases) {
			changePassword(a, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Since every case is refused, the screen never finishes.
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginNumberChangesWithTheTextedCode() {
		SettingChangeIdActivity c = screen(SettingChangeIdActivity.class, new Intent());
		type(c, R.id.changeid_number, "13900000009");
		c.getCaptchaButton.performClick();
		// The code button turns into a countdown once the code has been sent.
		waitFor(() -> c.getCaptchaButton.getText().toString().endsWith("秒"));
		type(c, R.id.changeid_chptcha, StubServer.smsCode("13900000009"));
		c.findViewById(R.id.changeid_ok).performClick();
		toast("修改成功");
		assertEquals("13900000009", app().getSharedPreferences("loginInfo", 0).getString("userName", ""));
		assertEquals("13900000009", MainApplication.loadUserInfo().getAccount());
		// The changed number is stored locally and now points to the same server user, sid 101.
		assertEquals(101, StubServer.userSid("13900000009"));
	}

	@Test
	public void loginNumberRefusesTakenNumbersAndWrongCodes() {
		SettingChangeIdActivity c = screen(SettingChangeIdActivity.class, new Intent());
		type(c, R.id.changeid_number, "12345");
		c.getCaptchaButton.performClick();
		// A five-digit number is refused locally.
		assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
		type(c, R.id.changeid_number, "13800000002");
		c.getCaptchaButton.performClick();
		// A number already registered gets a dialog from the server, so the test waits for its
		// title.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_title) != null);
		assertEquals("该手机号已被注册", dialog(R.id.base_dialog_title));
		type(c, R.id.changeid_number, "13900000009");
		type(c, R.id.changeid_chptcha, "000000");
		c.findViewById(R.id.changeid_ok).performClick();
		toast("验证码错误");
		// With a wrong code no account is made for the new number; userSid gives 0 for it.
		assertEquals(0, StubServer.userSid("13900000009"));
	}

	@Test
	public void localPreferencesAreKept() {
		screen(SettingPushActivity.class, new Intent()).findViewById(R.id.tv_push_setting3).performClick();
		// The third push option is saved as item 2.
		assertEquals(2, AppSettings.getPushItem(app()));
		SettingPushActivity push = screen(SettingPushActivity.class, new Intent());
		// A reopened screen marks only the chosen option, with its right-hand compound drawable.
		assertNotNull(((TextView) push.findViewById(R.id.tv_push_setting3)).getCompoundDrawables()[2]);
		assertNull(((TextView) push.findViewById(R.id.tv_push_setting1)).getCompoundDrawables()[2]);

		boolean search = AppSettings.isSsFlag(app()), verify = AppSettings.isYzFlag(app());
		SettingPrivacyActivity privacy = screen(SettingPrivacyActivity.class, new Intent());
		privacy.findViewById(R.id.layout_checkbox_search).performClick();
		privacy.findViewById(R.id.checkbox_verify).performClick();
		// Each privacy control flips its own local flag.
		assertEquals(!search, AppSettings.isSsFlag(app()));
		assertEquals(!verify, AppSettings.isYzFlag(app()));

		SettingFunctionSetActivity f = screen(SettingFunctionSetActivity.class, new Intent());
		assertEquals(app().getString(R.string.functionset_text), f.functionEdit.getText().toString());
		f.functionEdit.setText("只看审批");
		// Typed text is kept without a save action: a new screen shows it.
		assertEquals("只看审批", screen(SettingFunctionSetActivity.class, new Intent()).functionEdit.getText().toString());
	}

	@Test
	public void aboutChecksForAnUpdateDownloadsItAndOpensHelp() throws Exception {
		SettingConcerningActivity about = screen(SettingConcerningActivity.class, new Intent());
		about.findViewById(R.id.concerning_help).performClick();
		SettingHelpAndFeedbackActivity help = screen(SettingHelpAndFeedbackActivity.class, started());
		help.findViewById(R.id.head_btn_right_title).performClick();
		// Help opens from about, and the help screen's title button opens the help text.
		screen(SettingHelpActivity.class, started());

		about.findViewById(R.id.concerning_checkver).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// With no newer version published, the check reports that the app is up to date.
		assertEquals("当前已是最新版本", dialog(R.id.base_dialog_title));
		// 5000 zero bytes are published as the package, which cannot be signed like the installed
		// app.
		byte[] apk = new byte[5000];
		StubServer.publishVersion(99, "9.9.9", "修复问题", false, apk);
		// The next check waits until about.checked is cleared by the first one.
		waitFor(() -> !about.checked);
		Dialog latest = ShadowDialog.getLatestDialog();
		about.findViewById(R.id.concerning_checkver).performClick();
		// The new dialog shows the published release notes.
		waitFor(() -> ShadowDialog.getLatestDialog() != latest);
		assertTrue(dialog(R.id.base_dialog_textview).contains("修复问题"));
		confirm(); // 马上更新
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(about::isFinishing);
		// The download finishes the about screen after its progress bar reaches 100.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
		// a package not signed like the installed app is thrown away, not installed
		assertFalse(new File(Environment.getExternalStorageDirectory(), "miux.apk").exists());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// a package that cannot be written: the dialog closes with a message instead of waiting forever
		new File(Environment.getExternalStorageDirectory(), "miux.apk").mkdirs();
		// A directory now sits at the package path, so the download cannot write its file.
		SettingConcerningActivity again = screen(SettingConcerningActivity.class, new Intent());
		again.findViewById(R.id.concerning_checkver).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != progress);
		confirm(); // 马上更新
		Dialog failing = ShadowDialog.getLatestDialog();
		waitFor(again::isFinishing);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// The failed download shows a toast, closes its progress dialog and finishes the screen.
		assertFalse(failing.isShowing());
	}
}
