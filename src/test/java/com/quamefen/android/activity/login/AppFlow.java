package com.quamefen.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.receiver.BaseInfoSyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does, under Robolectric against the server stand-in. */
public class AppFlow {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper (the stand-in's answers arrive there) until the condition holds, for at most ~15 s. */
	public static void waitFor(BooleanSupplier condition) {
		// Each round moves the looper clock 100 ms and sleeps 50 ms of real time so network
		// threads can answer. That makes 300 rounds about 15 s real and 30 s on the looper clock.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The condition is checked once more after the loop, so one still false after the last
		// round fails the test here.
		assertTrue(condition.getAsBoolean());
	}

	/** Runs the base-info sync until it stops itself: its end broadcast may also come from a sync an earlier test left running. */
	public static void sync() {
		BaseInfoSyncService sync = Robolectric.buildService(BaseInfoSyncService.class).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(sync).isStoppedBySelf());
	}

	/** The screen the app started last, once it has started one. */
	public static Intent started() {
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started screen. peek only waits for one to exist.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Opens the screen the app started, which must be of this type. */
	public static <T extends Activity> T open(Class<T> type) {
		Intent intent = started();
		// This needs an explicit intent, since getComponent() is null for an implicit one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return screen(type, intent);
	}

	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Opens a screen after the system has destroyed the finished ones. */
	public static <T extends Activity> T screen(Class<T> type, Intent intent) {
		// Controllers kept from earlier tests hold another Application. They are dropped below
		// without being driven.
		for (ActivityController<?> c : screens)
			if (c.get().getApplication() == app() && c.get().isFinishing() && !c.get().isDestroyed())
				c.pause().stop().destroy();
		screens.removeIf(c -> c.get().getApplication() != app() || c.get().isDestroyed());
		// MainApplication.addActivity closes a screen opened less than 500 ms (real time) after the last one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		try {
			Thread.sleep(550);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view showing this text (buttons whose layouts give them no id). */
	public static void click(View root, String text) {
		View v = find(root, text);
		assertTrue("no view shows " + text, v != null);
		v.performClick();
	}

	private static View find(View v, String text) {
		// The search is depth first, with the root before its children, and the first exact
		// whole-text match wins. Buttons are TextViews too.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Signs in with a seeded account and its password on the login screen. */
	public static LoginActivity signIn(String account) {
		// commit() writes before the screen is built, so the login screen finds the stored account
		// and opens in password mode.
		app().getSharedPreferences("loginInfo", 0).edit().putString("userName", account).commit();
		LoginActivity login = screen(LoginActivity.class, new Intent());
		// The seeded accounts sign in with 123456. Another password gets 帐号或密码错误.
		type(login, R.id.pwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes once the sign-in answer has been handled.
		waitFor(login::isFinishing);
		return login;
	}

	/** The same account signs in on another phone: the stand-in ends the app's session (code 4 from then on). */
	public static void signInElsewhere(String account) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.service.example/checkCodeMobile.action").openConnection();
		c.setDoOutput(true);
		// No cookie is sent, so the server sees a new session for the same account.
		c.getOutputStream().write(("tj_username=" + account + "&loginType=pwd&tj_password=123456").getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** The SMS_RECEIVED broadcast of a text from the gateway (one SMS-DELIVER PDU, UCS-2 text). */
	public static Intent sms(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no SMSC address
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(4); // sender 1069, international
		pdu.write(0x81);
		pdu.write(0x01);
		pdu.write(0x96);
		pdu.write(0); // protocol id
		pdu.write(0x08); // UCS-2
		byte[] time = { 0x42, 0x10, 0x10, 0, 0, 0, 0 };
		pdu.write(time, 0, time.length);
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The length is a single byte, and ByteArrayOutputStream.write keeps only its low 8 bits.
		// So the text must stay within 140 bytes, which is 70 UTF-16 units.
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		return intent;
	}
}
