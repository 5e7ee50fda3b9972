/*
 * Robolectric tests that drive the sign-up and team-creation screens against a stub server, which
 * is started once per class and reset before each test. Each test types into fields and clicks
 * views, then checks the class of the next started activity, the latest toast and the shared
 * MainApplication.userInfo. The paths covered are a code login of an unregistered number leading
 * to account creation, SMS verification where a broadcast fills in the code, a full team with
 * typed and picked members, and a quick team. The last two tests check which local or server
 * refusal each bad input gets.
 */
package com.quamefen.android.activity.register;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.click;
import static com.quamefen.android.activity.login.AppFlow.open;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.signIn;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.type;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Create an account, register by phone verification, create a team, quick-create a team. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

	@BeforeClass
	public static void server() {
		// Started once for the whole class; isolation between tests comes from the reset before
		// each one.
		StubServer.start();
	}

	@Before
	public void reset() {
		// Runs before every test, so each test starts from the stub server's reset state whatever
		// order the tests run in.
		StubServer.reset();
	}

	private static String toast() {
		// Only the most recent toast is returned, so each check must come right after the action
		// that shows it, before another toast replaces it.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void createAccountAfterCodeLoginOfNewNumber() {
		// The captcha login starts with a number the stub server has no account for.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.captcha_username, "13900000009");
		login.findViewById(R.id.btn_captcha).performClick();
		// The code is read from the stub server only after the button has disabled, which shows
		// that the code request was sent.
		waitFor(() -> !login.findViewById(R.id.btn_captcha).isEnabled());
		type(login, R.id.captcha, StubServer.smsCode("13900000009"));
		login.findViewById(R.id.btn_captcha_login).performClick();
		// A successful code login of an unregistered number has to land on CreateUserActivity with
		// the not-registered toast.
		CreateUserActivity create = open(CreateUserActivity.class);
		assertEquals("手机号未注册，请注册", toast());

		click(create.getWindow().getDecorView(), "帮助");
		// The help link starts RegisterHelpPage, and the form is then filled on the same create
		// screen.
		assertEquals(RegisterHelpPage.class.getName(), started().getComponent().getClassName());
		type(create, R.id.nickname, "钱七");
		type(create, R.id.mypwd, "abc123");
		type(create, R.id.confirm_pwd, "abc123");
		// With the nickname set and the two passwords matching, btn_next registers and signs in.
		// The report screen starts, and userInfo carries the nickname but no team yet.
		create.findViewById(R.id.btn_next).performClick();
		assertEquals(LoginReportActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("注册成功", toast());
		assertEquals("钱七", MainApplication.userInfo.getShortCname());
		assertTrue(MainApplication.userInfo.getSysOrganizations().isEmpty());
		// the login screen offers the new account's number
		EditText account = (EditText) Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.username);
		assertEquals("13900000009", account.getText().toString());
	}

	@Test
	public void registerByPhoneVerification() {
		// nothing in the app opens this older sign-up screen any more; it is started directly
		RegisterGetVerificationCodeActivity register = Robolectric.setupActivity(RegisterGetVerificationCodeActivity.class);
		type(register, R.id.edittext_phonenum, "13900000008");
		// linearLayout1 is the send-code control here, and the success toast arrives
		// asynchronously, so the test waits for it.
		register.findViewById(R.id.linearLayout1).performClick();
		waitFor(() -> "验证码发送成功，请注意查收短信".equals(toast()));
		String code = StubServer.smsCode("13900000008");
		// The broadcast carries the code inside a sentence, so the screen has to pick the code out
		// of the text and put it into edittext_code.
		app().sendBroadcast(AppFlow.sms("您的验证码是" + code));
		// Idling the main looper delivers the broadcast to the screen's receiver before the field
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, ((EditText) register.findViewById(R.id.edittext_code)).getText().toString());
		register.findViewById(R.id.button_next).performClick();
		// a verified number without a team goes on to create one
		assertEquals(RegisterCreateTeamActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("尚未创建团队，请创建团队", toast());
		// A passed verification also stores the number under userName in the loginInfo
		// preferences.
		assertEquals("13900000008", register.getSharedPreferences("loginInfo", 0).getString("userName", null));
	}

	@Test
	public void createTeamWithTypedAndPickedMembers() {
		// This account already has one team, as the count of two at the end of the test shows.
		signIn("13800000001");
		LoginReportActivity report = open(LoginReportActivity.class);
		report.findViewById(R.id.btn_login).performClick(); // 取消登录
		report.findViewById(R.id.text_createteam).performClick();
		CreateTeamActivity create = open(CreateTeamActivity.class);
		type(create, R.id.team_name, "新项目组");

		create.findViewById(R.id.add_text).performClick(); // 现在就添加成员
		// Each member is one child row of user_layout, and the first click of add_text has added
		// one empty row.
		LinearLayout rows = (LinearLayout) create.findViewById(R.id.user_layout);
		((EditText) rows.getChildAt(0).findViewById(R.id.team_user_cname)).setText("钱七");
		((EditText) rows.getChildAt(0).findViewById(R.id.team_user_mobile)).setText("13900000007");
		// The address-book option starts the picker, and its answer is handed back by hand with
		// receiveResult because the picker itself never runs here.
		click(create.getWindow().getDecorView(), "从手机通讯录添加");
		Intent picker = started();
		assertEquals(SelectLocalContactActivity.class.getName(), picker.getComponent().getClassName());
		TeamContacts contact = new TeamContacts();
		contact.setCname("孙八");
		contact.setTelephone("13900000006");
		// The list is wrapped in an ArrayList so the putExtra(String, Serializable) overload
		// applies; a List-typed value would not match it.
		ArrayList<TeamContacts> picked = new ArrayList<TeamContacts>(List.of(contact));
		shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		// The picked contact becomes a second row after the typed one, and add_text now reads as
		// continue adding.
		assertEquals(2, rows.getChildCount());
		assertEquals("继续添加", ((TextView) create.findViewById(R.id.add_text)).getText().toString());

		create.findViewById(R.id.btn_next).performClick(); // 完成
		assertEquals(LoginReportActivity.class.getName(), started().getComponent().getClassName());
		// Finishing creates the team with both members. The account now has two teams with the new
		// one current, and a non-zero userSid shows that the stub server registered each member's
		// number.
		List<Organization> teams = MainApplication.userInfo.getSysOrganizations();
		assertEquals(2, teams.size());
		assertEquals("新项目组", MainApplication.userInfo.getCurrentOrganization().getCname());
		assertNotEquals(0, StubServer.userSid("13900000007"));
		assertNotEquals(0, StubServer.userSid("13900000006"));
	}

	@Test
	public void quickCreateTeam() {
		signIn("13800000001");
		// The result is dropped; only the intent that 创建 starts is checked below.
		started();
		// Settings' team check opens this screen when no team is left
		RegisterCreateTeamActivity quick = Robolectric.setupActivity(RegisterCreateTeamActivity.class);
		type(quick, R.id.edittext_create_team, "快建团队");
		type(quick, R.id.edittext_nickname, "老张");
		// With both the team name and the nickname filled, 创建 adds the team, makes it current,
		// renames the user and opens the report screen.
		click(quick.getWindow().getDecorView(), "创建");
		assertEquals(LoginReportActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(2, MainApplication.userInfo.getSysOrganizations().size());
		assertEquals("快建团队", MainApplication.userInfo.getCurrentOrganization().getCname());
		assertEquals("老张", MainApplication.userInfo.getShortCname());
	}

	@Test
	public void accountFieldChecksAndFailedAnswers() {
		// The number to register comes from the userName extra, but no code was ever verified for
		// it in this test.
		CreateUserActivity user = Robolectric.buildActivity(CreateUserActivity.class,
				new Intent().putExtra("userName", "13900000009")).setup().get();
		View next = user.findViewById(R.id.btn_next);
		// The checks run in order and only the first failure is shown: empty nickname, then the
		// text null, then a password outside 6 to 16 characters, then a confirmation that does not
		// match. Each fix moves on to the next toast.
		next.performClick();
		assertEquals("请输入您的昵称", toast());
		type(user, R.id.nickname, "null");
		next.performClick();
		assertEquals("特殊字符，请重新输入", toast());
		type(user, R.id.nickname, "钱七");
		// Five characters is one short of the six-character minimum.
		type(user, R.id.mypwd, "12345");
		next.performClick();
		assertEquals("请输入您的登录密码，密码长度为6到16位", toast());
		type(user, R.id.mypwd, "123456");
		type(user, R.id.confirm_pwd, "123465");
		next.performClick();
		assertEquals("两次输入的密码不一致，请重新输入", toast());
		// the number was never verified: the server refuses
		type(user, R.id.confirm_pwd, "123456");
		next.performClick();
		// The server's refusal arrives asynchronously, and the screen stays open so the user can
		// try again.
		waitFor(() -> "注册失败，请稍后重试......".equals(toast()));
		assertTrue(!user.isFinishing());

		RegisterGetVerificationCodeActivity register = screen(RegisterGetVerificationCodeActivity.class, new Intent());
		// Five digits fail the local number check, so the toast is already there without any wait.
		type(register, R.id.edittext_phonenum, "12345");
		register.findViewById(R.id.linearLayout1).performClick();
		assertEquals("请输入正确的手机号码", toast());
		type(register, R.id.edittext_phonenum, "13900000008");
		type(register, R.id.edittext_code, "000000");
		register.findViewById(R.id.button_next).performClick();
		waitFor(() -> "短信验证失败，请稍后重试......".equals(toast()));
		// A failed verification starts no next screen.
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void teamFieldChecks() {
		CreateTeamActivity create = Robolectric.setupActivity(CreateTeamActivity.class);
		View finish = create.findViewById(R.id.btn_next);
		// An empty name and then a one-character name are refused before any member row is looked
		// at.
		finish.performClick();
		assertEquals("请输入团队名称", toast());
		type(create, R.id.team_name, "A");
		finish.performClick();
		assertEquals("团队名称太短", toast());
		type(create, R.id.team_name, "新团队");
		// Two clicks add two rows. The first stays fully empty and is not reported, while the
		// second, with a name but no mobile, is reported as row 2 because rows are counted from
		// one.
		create.findViewById(R.id.add_text).performClick();
		create.findViewById(R.id.add_text).performClick();
		LinearLayout rows = (LinearLayout) create.findViewById(R.id.user_layout);
		((EditText) rows.getChildAt(1).findViewById(R.id.team_user_cname)).setText("钱七");
		finish.performClick();
		assertEquals("请检查第2行数据", toast());
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());

		// The quick screen needs both the team name and the nickname; with the nickname left empty
		// it shows the combined prompt.
		RegisterCreateTeamActivity quick = Robolectric.setupActivity(RegisterCreateTeamActivity.class);
		type(quick, R.id.edittext_create_team, "快建团队");
		click(quick.getWindow().getDecorView(), "创建");
		assertEquals("请填写团队名称、用户昵称", toast());
	}
}
