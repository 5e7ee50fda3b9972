package com.quamefen.android.activity.main;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.open;
import static com.quamefen.android.activity.login.AppFlow.signIn;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.activity.MsgChatActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Jobs 10-14: the conversation list, the drawers, the quick-action button, team switch, message polling. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	@After
	public void stopPolling() {
		// as AppUtils.stopMessageService does; the poller notices after its sleep
		app().sendBroadcast(new Intent("com.quamefen.receiver.message.status").putExtra("messageStop", true));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("ReceiveMessageThread"))
				t.interrupt();
	}

	/** Another seeded user's phone: signs in, enters the team and posts to the stand-in. */
	static String post(String cookie, String action, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.service.example/" + action + ".action").openConnection();
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		String set = c.getHeaderField("Set-Cookie");
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("\"success\":true"));
		}
		return set != null ? set.split(";")[0] : cookie;
	}

	static void sendAs(String account, String toSid, String text) throws Exception {
		String cookie = post(null, "checkCodeMobile", "tj_username", account, "loginType", "pwd", "tj_password", "123456");
		post(cookie, "chooiceTeamLogin", "tj_username", account, "tj_orgSid", "10");
		post(cookie, "msg/Message!send", "entity.msgType", "1", "entity.accepterSid", toSid, "entity.contentType", "1", "entity.content", text);
	}

	/** Signs in as 张三 and enters the team: the main screen, and the message service the app started. */
	static MainActivity enterMain(Intent[] service) {
		signIn("13800000001");
		open(LoginReportActivity.class);
		MainActivity main = open(MainActivity.class);
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;)
			if (ReceiveMessageService.class.getName().equals(i.getComponent().getClassName()))
				service[0] = i;
		// the base-info sync the sign-in started fills the local contacts the list is checked against
		Robolectric.buildService(MessageClearService.class).create().startCommand(0, 1);
		Robolectric.buildService(BaseInfoSyncService.class).create().startCommand(0, 2);
		waitFor(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.quamefen.syncdata.finish".equals(i.getAction())));
		return main;
	}

	static List<ConversationList> shown(MainActivity main) {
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
		assertEquals(0, shown(main).size());
		sendAs("13800000002", "101", "下午开会");
		// the user has gone to the home screen: the poller notifies
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
		Robolectric.buildService(ReceiveMessageService.class, service[0]).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("李四", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("下午开会", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MsgChatActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		waitFor(() -> shown(main).size() == 1);
		ConversationList c = shown(main).get(0);
		assertEquals("李四", c.getReceName());
		assertEquals("102", c.getReceID());
		// acknowledged: the next poll brings nothing again
		waitFor(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.quamefen.im.online".equals(i.getAction())));
	}
}
