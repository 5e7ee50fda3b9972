/*
 * Robolectric tests for the phone side of the app: the contacts import, the dial pad, and the
 * caller card shown while a call rings. A local content provider serves fixed contacts,
 * raw-contact versions and call-log rows from a static map, and the stub server runs once per
 * class and is reset before every test. Each test rebuilds the phone tables and clears the
 * preference store singleton first. Tests that need a signed-in team call signedInAndSynced, which
 * runs the import before the login and the sync. Results are read back through the contacts DAO,
 * the dial pad's fields and adapter, and the shadow window manager's attached views.
 */
package com.quamefen.android.activity;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.addressbook.GroupSettingsJobsTest;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.db.service.CheckContactsService;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.PrefsStore;
import com.quamefen.stub.StubServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The dial pad, the caller card during a call, the phone contacts import. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

	/** The phone's providers (contacts, call log, media store), filled by the test as a phone would be. */
	public static class Phone extends ContentProvider {
		/**
		 * Keyed by URI path; in each value, row 0 is the String[] of column names and every later
		 * row is one data row. It is static, so cells a test edits in place are seen by the next
		 * query.
		 */
		static final Map<String, Object[][]> TABLES = new HashMap<>();

		public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }

		/**
		 * Projection, selection, arguments and sort order are all ignored: the whole table for the
		 * path comes back, or null when no table is registered for it.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			Object[][] t = TABLES.get(u.getPath());
			if (t == null)
				return null;
			// The header row is cast to String[], so every table must start with a String[] of
			// column names; the rows after it must match its length.
			MatrixCursor c = new MatrixCursor((String[]) t[0]);
			// Starting at 1 skips the header row. For the call-log table this adds two rows.
			for (int i = 1; i < t.length; i++)
				c.addRow(t[i]);
			return c;
		}
		/**
		 * Writes below are no-ops, so nothing the app inserts, deletes or updates through these
		 * authorities changes TABLES.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Column order for the phone rows built in phone(): display name, number, photo id, contact
	 * id.
	 */
	static final String[] PHONE = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
	/**
	 * Raw-contact rows pair a contact id with its version. The import test changes a version to
	 * force a re-read.
	 */
	static final String[] RAW = { ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.VERSION };

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void phone() throws Exception {
		StubServer.reset();
		// a new install: the app's preference store keeps the Context it was first given
		java.lang.reflect.Field store = PrefsStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		Phone.TABLES.clear();
		// The same provider class serves both authorities. Since TABLES is static and keyed by
		// path alone, both authorities share one map.
		Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
		// One number has a country-code prefix and the other has spaces, so the import test checks
		// both normalisations.
		Phone.TABLES.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.getPath(),
				new Object[][] { PHONE, { "王小明", "+8613912345678", 0L, 1L }, { "李四", "138 0000 0002", 0L, 2L } });
		Phone.TABLES.put(ContactsContract.RawContacts.CONTENT_URI.getPath(), new Object[][] { RAW, { 1L, 3 }, { 2L, 5 } });
		// The first row is stamped now and the second one minute earlier. Only the incoming row
		// has a cached name.
		Phone.TABLES.put(CallLog.Calls.CONTENT_URI.getPath(), new Object[][] {
				new String[] { CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID, CallLog.Calls.DURATION },
				{ System.currentTimeMillis(), "13800000002", CallLog.Calls.INCOMING_TYPE, "李四", 1L, 60L },
				{ System.currentTimeMillis() - 60000, "13912345678", CallLog.Calls.OUTGOING_TYPE, null, 2L, 30L } });
	}

	/** The app started (importing the phone's contacts), 张三 signed in and the team's members were synced. */
	static void signedInAndSynced() {
		// Flags 0 and start id 1. The import runs before the login, as on first app start.
		Robolectric.buildService(CheckContactsService.class).create().startCommand(0, 1);
		GroupSettingsJobsTest.login("13800000001");
		AppFlow.sync();
	}

	static List<TeamContacts> imported(String digits) {
		return new TeamContactsDao(app()).searchContacts("10", "101", digits);
	}

	@Test
	public void contactsAreImportedOnFirstRunAndAgainOnlyWhenTheyChange() {
		// The controller is kept so the same service instance can be started a second time below.
		ServiceController<CheckContactsService> service = Robolectric.buildService(CheckContactsService.class).create().startCommand(0, 1);
		List<TeamContacts> found = imported("13912345678");
		assertEquals(1, found.size());
		assertEquals("王小明", found.get(0).getCname()); // "+86" dropped
		assertEquals(1, imported("13800000002").size()); // spaces dropped

		// Only the display name of contact 1 changes. Its raw-contact version stays 3, so an
		// import keyed on versions has nothing to re-read.
		Phone.TABLES.get(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.getPath())[1][0] = "王晓明";
		service.startCommand(0, 2); // the same service started again
		assertEquals("王小明", imported("13912345678").get(0).getCname()); // versions unchanged: not read again
		// A fresh service instance is also expected to skip the re-read, so the skip must rest on
		// stored versions, not on state held by the earlier instance.
		Robolectric.buildService(CheckContactsService.class).create().startCommand(0, 2);
		assertEquals("王小明", imported("13912345678").get(0).getCname());
		// Contact 1's version goes from 3 to 4. The next import must pick up the edited name.
		Phone.TABLES.get(ContactsContract.RawContacts.CONTENT_URI.getPath())[1][1] = 4;
		Robolectric.buildService(CheckContactsService.class).create().startCommand(0, 3);
		assertEquals("王晓明", imported("13912345678").get(0).getCname());
	}

	@Test
	public void dialPadMarksUsersFiltersByDigitsAndCalls() {
		signedInAndSynced();
		// drawn as on the phone: the background is blurred once, then the pad settles
		CallActivity pad = Robolectric.buildActivity(CallActivity.class).setup().get();
		// Running the pending main-looper tasks lets the pad finish its first draw before the
		// results are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// nothing typed: the call log, with the team member marked
		waitFor(() -> pad.searchResults.size() == 2);
		// Both call-log rows appear. Row 0 is the caller whose number belongs to a team member,
		// and the assertions expect it tied to user "102".
		TeamContacts li = pad.searchResults.get(0), other = pad.searchResults.get(1);
		assertEquals(1, li.getIsLocalType());
		assertEquals("102", li.getUserSid());
		assertEquals(0, other.getIsLocalType());
		// 0 is View.VISIBLE, so the team-member row shows its mark.
		assertEquals(0, pad.callAdapter.getView(0, null, null).findViewById(R.id.textview_mark).getVisibility());

		pad.findViewById(R.id.edittext_call_input).performClick();
		for (int key : new int[] { 1, 3, 9 })
			shadowOf(pad.keyboardGrid).performItemClick(key - 1);
		assertEquals("139", pad.numberInput.getText().toString());
		// Of the two contacts, only the one with the prefixed number contains "139", so the filter
		// leaves one result.
		assertEquals(1, pad.searchResults.size());
		assertEquals("王小明", pad.searchResults.get(0).getCname());
		pad.callAdapter.getView(0, null, null).findViewById(R.id.imgcall).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled number has lost its country-code prefix.
		assertEquals("tel:13912345678", call.getDataString());

		// a long press clears the input; not consumed, the press then also counts as a click
		pad.findViewById(R.id.btn_delete).performLongClick();
		assertEquals("", pad.numberInput.getText().toString());
		pad.findViewById(R.id.btn_delete).performClick();
		// With the input empty, the list falls back to the two call-log rows.
		waitFor(() -> pad.searchResults.size() == 2);
		// Row 0 is the team member, so the click opens the user detail with sid "102".
		shadowOf((android.widget.ListView) pad.findViewById(R.id.mListView)).performItemClick(0);
		Intent card = started();
		assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("102", card.getStringExtra("sid"));
	}

	static boolean cardShown(String name) {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		// True only while the float view is attached to the window manager and its name field
		// shows exactly the given name.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(MainApplication.instance.floatView)
				&& name.equals(((TextView) MainApplication.instance.floatView.findViewById(R.id.name)).getText().toString());
	}

	/**
	 * Sets the shadow telephony call state, then broadcasts the phone-state change with the number
	 * as an extra. Idling the main looper lets the receivers run before the caller asserts.
	 */
	static void callState(int state, String number) {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(state, number);
		app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void incomingCallFromATeamMemberShowsTheCardUntilItEnds() {
		signedInAndSynced();
		callState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
		assertTrue(cardShown("李四"));
		assertEquals("示例科技", ((TextView) MainApplication.instance.floatView.findViewById(R.id.company)).getText().toString());
		callState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
		assertTrue(cardShown("李四"));
		// Going idle with an empty number must take the card down.
		callState(TelephonyManager.CALL_STATE_IDLE, "");
		assertFalse(cardShown("李四"));
		// An unknown number still gets a card, with a placeholder name instead of a contact's.
		callState(TelephonyManager.CALL_STATE_RINGING, "13700000000");
		assertTrue(cardShown("未知联系人"));
	}
}
