/*
 * Drives SettingAlterPasswordActivity through three server answers. It first signs in with a
 * synchronous post, stores the user and makes the first team current. It then submits a wrong old
 * password (error toast, screen stays open), the right one (success toast, screen finishes), and,
 * after the session is logged out on the server, a third change. The third change gets code 4,
 * which clears the stored userInfo and leftMenu. changePassword treats a shown toast as the sign
 * that an answer has been handled.
 */
package com.quamefen.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.LeftMenu;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.stub.StubServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A success, a failure and a code-4 answer through HttpUtils.request -> JsonHttpHandler -> the screen. */
@RunWith(RobolectricTestRunner.class)
public class ServerConversationTest {

	@Test
	public void answersReachThePasswordScreenAndCode4SignsOut() throws Exception {
		// Started inside the test because this class holds only this one test.
		StubServer.start();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		// signed in through the poller's client: the async client shares its cookie store
		Map<String, String> login = new HashMap<>();
		login.put("tj_username", "13800000001");
		login.put("tj_password", "123456");
		login.put("loginType", "pwd");
		JsonResult<UserInfo> signedIn = JsonUtils.fromJson(HttpUtils.postSync(app, "checkCodeMobile.action", login),
				new TypeToken<JsonResult<UserInfo>>() {});
		MainApplication.userInfo = signedIn.getResult();
		// The user is saved to preferences with a current team, so the code-4 sign-out has a
		// userInfo entry to remove.
		MainApplication.userInfo.setCurrentOrganization(MainApplication.userInfo.getSysOrganizations().get(0));
		AppUtils.saveUserInfo(app, MainApplication.userInfo);
		// A non-null leftMenu lets the last check show that the sign-out cleared it.
		MainApplication.leftMenu = new LeftMenu();

		SettingAlterPasswordActivity screen = changePassword("654321", "abcdef");
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// From here on the password is abcdef, which the last change uses as its old password.
		screen = changePassword("123456", "abcdef");
		assertEquals("修改成功，下次登录请使用新密码", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		HttpUtils.postSync(app, "phoneLogout.action", null); // the server forgets the session: code 4
		changePassword("abcdef", "123456");
		assertFalse(app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).contains("userInfo"));
		assertNull(MainApplication.leftMenu);
	}

	private static SettingAlterPasswordActivity changePassword(String oldPassword, String newPassword) throws InterruptedException {
		SettingAlterPasswordActivity screen = Robolectric.buildActivity(SettingAlterPasswordActivity.class).setup().get();
		screen.oldPasswordInput.setText(oldPassword);
		screen.newPasswordInput.setText(newPassword);
		// Clearing the toasts first means the wait below ends only on this submission's toast and
		// not an earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.head_btn_right_title).performClick();
		// Polls up to 400 times, 25 ms apart (at most 10 s), idling the main looper so the
		// response handler runs. It returns even if no toast came and leaves the failure to the
		// caller's check.
		for (int i = 0; i < 400 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}
}
