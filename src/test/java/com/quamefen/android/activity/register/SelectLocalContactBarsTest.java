/*
 * Seeds the local contacts table, opens the contact picker and waits for its list to load. It then
 * checks the title bar's buttons and the jump made by the letter side bar. The 22 surnames with
 * two given names each make 44 contacts, inserted unsorted. The picker sorts them by pinyin, so
 * the first M contact lands at position 20. Pressing the right title button finishes the picker
 * with RESULT_OK.
 */
package com.quamefen.android.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.sortlistview.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local-contact picker: its title bar comes from the layout's app: attributes and its letter bar jumps the pinyin-sorted list. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocalContactBarsTest {

	@Test
	public void titleBarAndLetterBar() throws Exception {
		List<TeamContacts> contacts = new ArrayList<TeamContacts>();
		// two per surname, unsorted; by pinyin the 10 surnames A..L (安..李) come before 马
		for (String surname : "张王李马安白陈邓方高黄金孔倪欧潘钱任孙唐徐杨".split("")) {
			for (String given : new String[] { "伟", "静" }) {
				TeamContacts c = new TeamContacts();
				c.setCname(surname + given);
				// The sid is the same text as the name, which gives each of the 44 contacts a
				// distinct id.
				c.setSid(surname + given);
				contacts.add(c);
			}
		}
		// The contacts are inserted before the picker starts, so its load finds them.
		new TeamContactsDao(RuntimeEnvironment.getApplication()).insertContacts(contacts, "1");

		SelectLocalContactActivity activity = Robolectric.setupActivity(SelectLocalContactActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
		// The list fills off the main thread. The loop polls up to 300 times, 20 ms apart (about
		// six seconds), and idles the main looper so posted results land, until all 44 rows are
		// there.
		for (int i = 0; i < 300 && list.getCount() < contacts.size(); i++) {
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(contacts.size(), list.getCount());

		HeadTitleView title = (HeadTitleView) activity.findViewById(R.id.title);
		assertEquals("选择联系人", title.getHeadTitle());
		assertEquals(View.VISIBLE, title.findViewById(R.id.head_btn_back).getVisibility());
		assertEquals(View.GONE, title.findViewById(R.id.head_btn_search).getVisibility());
		TextView ok = (TextView) title.findViewById(R.id.head_btn_right_title);
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals("确定", ok.getText().toString());

		SideBar bar = (SideBar) activity.findViewById(R.id.add_people_sidrbar);
		int m = Arrays.asList(SideBar.letters).indexOf("M");
		// The touch aims at the centre of the M cell. With the bar split evenly into n letter
		// cells of height h, cell m spans m*h/n to (m+1)*h/n, so its middle is (m+0.5)*h/n.
		float y = (m + 0.5f) * bar.getHeight() / SideBar.letters.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView hint = (TextView) activity.findViewById(R.id.add_people_dialog);
		assertEquals("M", hint.getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Idling runs the list jump the touch posted. 20 is the 10 surnames before 马 times two
		// given names, and within 马 the name 静 (jing) sorts before 伟 (wei).
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, list.getFirstVisiblePosition());
		assertEquals("马静", ((TextView) list.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());
		// Lifting the finger hides the hint again.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.INVISIBLE, hint.getVisibility());

		// the right title button is the screen's "third button": it returns the checked contacts
		ok.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
