/*
 * Robolectric tests drive the to-do screen against a stub server. They sign in as one of two test
 * accounts, open the screen with its add panel, set a time and a participant, and save. They then
 * finish, restore, delete or edit rows by dispatching synthetic touch drags on the list. The
 * helpers all work on the same screen object and block through waitFor until the list, the latest
 * toast or the screen state shows the expected change. Server state is reset before each test, and
 * showing finished affairs is switched on. Tests switch accounts with login to check what a
 * participant sees and is refused.
 */
package com.quamefen.android.activity.doingaffair;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.widget.DateFormatUtils;
import com.quamefen.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Affairs (to-do items). */
@RunWith(RobolectricTestRunner.class)
public class DoingAffairJobsTest {
	/**
	 * Phone numbers of the two test accounts; the sign-in tests see the second number as sid
	 * "102", the sid tomorrowWith is given for the participant.
	 */
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		// Started once for the class; each test only resets its data.
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
		// android.text.format.Time (DateFormatUtils' clock) reads the emulated clock, Calendar the real one
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// With finished affairs shown, a finished row stays in the list, so a second right drag on
		// the same row restores it.
		AppSettings.setShowFinishMission(RuntimeEnvironment.getApplication(), true);
	}

	/** The screen as the main screen's satellite item opens it (add panel open), once its list has loaded. */
	static DoingAffairActivity open() throws InterruptedException {
		Thread.sleep(500); // MainApplication.addActivity (real clock) closes a screen opened within 500 ms of the last
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingAffairActivity.class)
				.putExtra(DoingAffairActivity.openRedactMissionExtra, true);
		DoingAffairActivity screen = screen(DoingAffairActivity.class, intent);
		// The adapter is only set once the affair list has loaded; waitFor polls until then.
		waitFor(() -> screen.adapter != null);
		return screen;
	}

	/** Picks the time the picker offers first (tomorrow morning) and a participant from the contact picker. */
	static void tomorrowWith(DoingAffairActivity screen, String sid, String name) {
		screen.findViewById(R.id.textView_date).performClick();
		// Pressing ok without turning any wheel accepts the first offered time, which the tests
		// expect to read as tomorrow at 09:00.
		screen.dateDialog.findViewById(R.id.textView_doingaffair_date_ok).performClick();
		TextView people = (TextView) screen.findViewById(R.id.textView_send_people);
		Spanned link = (Spanned) people.getText();
		// The participant label carries a clickable span, and calling its onClick is what starts
		// the contact picker for a result.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(people);
		IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		// receiveResult hands the picked contact back to onActivityResult under this same request
		// code, so the two must match.
		assertEquals(4, picker.requestCode);
		UserInfo user = new UserInfo();
		user.setSid(sid);
		user.setCname(name);
		// The picker's answer is an ArrayList of UserInfo under "datalist"; only the sid and the
		// display name are set here.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("datalist", new ArrayList<Object>(Arrays.asList(user))));
	}

	static void save(DoingAffairActivity screen, String title) {
		// The size is taken before the click, so the wait passes only once exactly one affair has
		// been added.
		int before = screen.missions.size();
		((EditText) screen.findViewById(R.id.editText_job_name)).setText(title);
		screen.findViewById(R.id.textView_add_mission_btn).performClick();
		waitFor(() -> screen.missions.size() == before + 1);
	}

	/** Drags the row (1 = first affair) sideways: right finishes or restores, left deletes; 0 holds it (long press edits). */
	static void drag(DoingAffairActivity screen, int row, float dx) {
		// Idling the main looper lays the list out first, so the row's child view and its top and
		// height are current.
		shadowOf(Looper.getMainLooper()).idle();
		// Rows count from the list's first position, with 1 the first affair, so the child index
		// is the row minus the first visible position.
		View list = screen.missionListView, item = screen.missionListView.getChildAt(row - screen.missionListView.getFirstVisiblePosition());
		// Every event lands at the list's horizontal middle and at the row's vertical centre.
		float x = list.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Events are 20 ms apart, and x moves by dx·min(i,2)/2. For dx = 200 the offsets are
			// 0, 100, 200 and 200: a down, two moves and an up at the far end. For dx = 0 all four
			// events stay at x.
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], x + dx * Math.min(i, 2) / 2, y, 0));
			// With no movement the clock is run past the long-press timeout plus 100 ms right
			// after the down, so the long press fires before the up arrives.
			if (dx == 0 && i == 0)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		}
	}

	static void toast(String text) {
		// Only the latest toast is compared, so a toast whose text equals the latest one already
		// shown would satisfy this wait at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void confirm() {
		// Presses the sure button of whichever dialog was shown last, so it must follow the action
		// that opened the confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
	}

	/** The title's right button, then an entry of its menu (1 show/hide finished, 2 clear finished). */
	static void menu(DoingAffairActivity screen, int entry) {
		// Menu entries are the children of the popup's content view, so entry n is child n−1.
		screen.findViewById(R.id.head_btn_right).performClick();
		((ViewGroup) screen.popupWindow.getContentView().findViewById(R.id.content)).getChildAt(entry - 1).performClick();
	}

	@Test
	public void addForTomorrowWithParticipant_finishRestoreDelete_clearFinished() throws Exception {
		login(ZHANG);
		DoingAffairActivity screen = open();
		tomorrowWith(screen, "102", "李四");
		// The date label shows the chosen day and time as text, not the stored date format.
		assertEquals("明天上午09:00", ((TextView) screen.findViewById(R.id.textView_date)).getText().toString());
		save(screen, "写周报");
		DoingAffairModel affair = screen.missions.get(0);
		// The stored remind date is tomorrow's date plus " 09:00:00", which matches the label
		// above.
		assertEquals(DateFormatUtils.getTomorrowDate() + " 09:00:00", affair.getRemindDate());
		assertEquals("李四", affair.getPersonContent());
		// The title counts unfinished affairs; once the only one is finished, the count and its
		// brackets are gone.
		assertEquals("待办事项(1)", screen.headTitleView.getHeadTitle());

		// The second account, added as participant, must see the new affair first on its own
		// screen.
		login(LI);
		DoingAffairActivity li = open();
		assertEquals("写周报", li.missions.get(0).getTitle());
		login(ZHANG);

		drag(screen, 1, 200);
		toast("事项已完成");
		// A finish status of 2 marks a finished affair and 1 an open one; the same model object is
		// updated in place.
		assertEquals(2, (int) affair.getFinishStatus());
		assertEquals("待办事项", screen.headTitleView.getHeadTitle());
		drag(screen, 1, 200);
		toast("事项已恢复");
		assertEquals(1, (int) affair.getFinishStatus());
		// A left drag asks for confirmation before deleting.
		drag(screen, 1, -200);
		confirm();
		toast("事项删除成功");
		assertTrue(screen.missions.isEmpty());

		// Saved from a fresh screen; the next screen loads that affair from the server and then
		// adds a second one.
		save(open(), "订会议室");
		DoingAffairActivity again = open();
		save(again, "买水");
		drag(again, 2, 200);
		toast("事项已完成");
		// Menu entry 2 clears finished affairs after a confirmation. One affair is left, and a
		// freshly opened screen also loads one, so the clearing reached the server.
		menu(again, 2);
		confirm();
		toast("事项清空成功");
		assertEquals(1, again.missions.size());
		assertEquals(1, open().missions.size());
	}

	@Test
	public void titleNeeded_todayNeedsALaterTime_editKeepsPeople_finishedCanBeHidden() throws Exception {
		login(ZHANG);
		DoingAffairActivity screen = open();
		screen.findViewById(R.id.textView_add_mission_btn).performClick();
		// Saving with an empty title gives only a prompt toast; nothing is added.
		toast("请输入事项的内容");

		screen.findViewById(R.id.textView_date).performClick();
		NumberPicker day = (NumberPicker) screen.dateDialog.findViewById(R.id.numberPicker_date);
		NumberPicker time = (NumberPicker) screen.dateDialog.findViewById(R.id.numberPicker_time);
		// Moving the day wheel back one from tomorrow selects today, and the time wheel is put on
		// its last entry. The up event makes the wheel act on its new value.
		day.setValue(day.getValue() - 1);
		time.setValue(time.getMaxValue());
		time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The picker's view index has to reach 3 before the ok presses are checked.
		waitFor(() -> screen.datePickerView.getNowView() == 3);
		// the hour and minute wheels stand at the present minute, which is not later than now
		View ok = screen.dateDialog.findViewById(R.id.textView_doingaffair_date_ok);
		ok.performClick();
		ok.performClick();
		toast("您选择的时间无效");
		// The label of the chosen time entry; the remind-date check later drops its first two
		// characters and appends ":00" to what is left.
		String custom = time.getDisplayedValues()[time.getValue()];
		day.setValue(day.getValue() + 1);
		ok.performClick();
		// Going back to tomorrow with the same time entry is accepted, and the label joins the day
		// and that entry.
		assertEquals("明天" + custom, ((TextView) screen.findViewById(R.id.textView_date)).getText().toString());
		tomorrowWith(screen, "102", "李四");
		save(screen, "写周报");

		// A hold without movement is a long press, which loads the affair into the add panel for
		// editing.
		drag(screen, 1, 0);
		toast("事项修改");
		assertEquals("明天" + custom, ((TextView) screen.findViewById(R.id.textView_date)).getText().toString());
		((EditText) screen.findViewById(R.id.editText_job_name)).setText("写月报");
		// The same add button saves the edit instead of adding a new affair.
		screen.findViewById(R.id.textView_add_mission_btn).performClick();
		toast("修改成功");
		DoingAffairModel edited = screen.missions.get(0);
		assertEquals("写月报", edited.getTitle());
		// The participant chosen at creation survives an edit that changes only the title.
		assertEquals("李四", edited.getPersonContent());
		assertEquals(DateFormatUtils.getTomorrowDate() + " " + custom.substring(2) + ":00", edited.getRemindDate());

		drag(screen, 1, 200);
		toast("事项已完成");
		// Menu entry 1 turns the show-finished setting off.
		menu(screen, 1);
		assertFalse(AppSettings.isShowFinishMission(screen));
		shadowOf(Looper.getMainLooper()).idle();
		// Child 1 is the finished affair's row; it stays in the list, but its scroller layout is
		// hidden.
		assertEquals(View.GONE, screen.missionListView.getChildAt(1).findViewById(R.id.scroller_layout).getVisibility());
	}

	@Test
	public void othersCannotEditOrDelete_staleAffairRollsBack_refusedAffairIsNotAdded() throws Exception {
		login(ZHANG);
		DoingAffairActivity screen = open();
		tomorrowWith(screen, "102", "李四");
		save(screen, "订会议室");
		// Clearing when nothing is finished only reports that there is nothing to clear.
		menu(screen, 2);
		confirm();
		toast("暂无已完成事项");

		login(LI);
		DoingAffairActivity li = open();
		// As participant, the second account's delete is refused by the server.
		drag(li, 1, -200);
		confirm();
		toast("事项删除失败");
		drag(li, 1, 0);
		((EditText) li.findViewById(R.id.editText_job_name)).setText("改个名");
		li.findViewById(R.id.textView_add_mission_btn).performClick();
		toast("修改出错");
		// The refused edit leaves the one affair under its original title once the list settles.
		waitFor(() -> li.missions.size() == 1 && "订会议室".equals(li.missions.get(0).getTitle()));

		login(ZHANG);
		// The creator deletes the affair from a fresh screen, while the first screen still holds
		// it.
		drag(open(), 1, -200);
		confirm();
		toast("事项删除成功");
		// Finishing an affair the server no longer has fails, and its status stays open (1).
		drag(screen, 1, 200);
		toast("操作失败");
		assertEquals(1, (int) screen.missions.get(0).getFinishStatus());

		// a new affair the server refuses (it no longer knows the session) is not added
		DoingAffairActivity last = open();
		StubServer.reset();
		int before = last.missions.size();
		((EditText) last.findViewById(R.id.editText_job_name)).setText("再订一次");
		last.findViewById(R.id.textView_add_mission_btn).performClick();
		// The latest dialog right after the click is the save progress; it has to close, and the
		// looper idle, before the list is checked.
		Dialog saving = ShadowDialog.getLatestDialog();
		waitFor(() -> !saving.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, last.missions.size());
		// The refused title stays in the input field.
		assertEquals("再订一次", ((EditText) last.findViewById(R.id.editText_job_name)).getText().toString());
	}
}
