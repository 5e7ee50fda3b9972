package com.quamefen.android.activity;

import android.provider.ContactsContract;
import android.database.Cursor;
import com.quamefen.android.utils.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzH16DebugTest {
	void check(String n) {
		new CallJobsTest().phone();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		System.out.println(n + " CURSOR=" + (c == null ? null : c.getCount()) + " first=" + AppSettings.isFirstTime(RuntimeEnvironment.getApplication()));
	}
	@Test public void a() { check("a"); }
	@Test public void b() { check("b"); }
}
