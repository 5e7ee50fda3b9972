/*
 * Robolectric tests of the team-notice board and its votes. Helpers open the board the way the
 * conversation list does, publish through TeamNoticePublish, find a notice's row and its vote
 * options, and open the long-press popup. The tests switch the stub server session between
 * accounts with login, create votes straight on the stub server, and start ReceiveMessageService
 * so that a member's board receives them. They cover publishing, reading, voting and refreshed
 * counts, revoking versus local deleting by age and sender, and single- versus multiple-choice
 * voting.
 */
package com.quamefen.android.activity.teamnotice;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static com.quamefen.android.activity.login.AppFlow.click;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.stub.StubServer;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Team notices and votes. Real text measuring: MyView wraps its text by the measured width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamNoticeJobsTest {
	/**
	 * ZHANG can publish; LI, whose board hides the publish button, is a plain member.
	 */
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/** Stops the message poller: it polls while an account name is stored, and each sign-in stores one. */
	@After
	public void signOut() {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().remove("userName").commit();
	}

	/** The board as the conversation list's team-notice row opens it. */
	static TeamNoticeActivity board() throws InterruptedException {
		Thread.sleep(500); // MainApplication.addActivity (real clock) closes a screen opened within 500 ms of the last
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamNoticeActivity.class)
				.putExtra("receID", "10").putExtra("receName", "团队公告").putExtra("conversationType", 3);
		return screen(TeamNoticeActivity.class, intent);
	}

	/** The title's right button opens the compose screen; "发送" hands the notice back to the board. */
	static TeamNoticePublish compose(TeamNoticeActivity board, String title, String content) throws InterruptedException {
		// The same pause again, because the compose screen opens right after the board.
		Thread.sleep(500);
		board.findViewById(R.id.head_btn_right).performClick();
		IntentForResult asked = shadowOf(board).getNextStartedActivityForResult();
		// The request code ties the result returned later to this compose request.
		assertEquals(1234, asked.requestCode);
		TeamNoticePublish publish = screen(TeamNoticePublish.class, asked.intent);
		((EditText) publish.findViewById(R.id.edit_teamnotice_title)).setText(title);
		((EditText) publish.findViewById(R.id.edit_teamnotice_content)).setText(content);
		publish.findViewById(R.id.head_btn_right_title).performClick();
		// Only a compose screen that passed its checks finishes. Its result is then handed to the
		// board by hand, because Robolectric does not deliver it. A refused notice leaves the
		// board unchanged.
		if (publish.isFinishing())
			shadowOf(board).receiveResult(asked.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		return publish;
	}

	static ChatMsgEntity publish(TeamNoticeActivity board, String title, String content) throws InterruptedException {
		compose(board, title, content);
		// The new notice is appended at the end of entities. Its sid stays empty until the server
		// answers, so the wait ends once the publish has been acknowledged.
		ChatMsgEntity sent = board.entities.get(board.entities.size() - 1);
		waitFor(() -> sent.getSid() != null && !sent.getSid().isEmpty());
		return sent;
	}

	static View row(TeamNoticeActivity board, ChatMsgEntity entity) {
		// Idling first lets the list lay out its rows. The ListView holds children only for
		// visible rows, so the child index is the entity's position minus the first visible
		// position.
		shadowOf(Looper.getMainLooper()).idle();
		int position = board.entities.indexOf(entity);
		return board.listView.getChildAt(position - board.listView.getFirstVisiblePosition());
	}

	static View option(TeamNoticeActivity board, ChatMsgEntity vote, int i) {
		// Child i of lyouout_vote_content is vote option i.
		return ((ViewGroup) row(board, vote).findViewById(R.id.lyouout_vote_content)).getChildAt(i);
	}

	/** Long-presses the notice and returns the popup's items. */
	static ViewGroup menu(TeamNoticeActivity board, ChatMsgEntity entity) {
		int position = board.entities.indexOf(entity);
		// The long-click listener is called directly with the row view; the popup's content view
		// then holds the menu items.
		board.listView.getOnItemLongClickListener().onItemLongClick(board.listView, row(board, entity), position, position);
		return (ViewGroup) board.popupWindow.getContentView();
	}

	static String labels(ViewGroup menu) {
		// Only TextView children are joined, so other views are skipped; for example, the items 删除
		// and 撤销 give 删除撤销.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i) instanceof TextView)
				s.append(((TextView) menu.getChildAt(i)).getText());
		return s.toString();
	}

	@Test
	public void managerPublishesMemberReadsAndVotes_managerRevokes() throws Exception {
		login(ZHANG);
		TeamNoticeActivity zhang = board();
		ChatMsgEntity notice = publish(zhang, "放假通知", "周五下午放假");
		// The vote is created on the stub server, not through the UI, and its id is kept to match
		// the ballot's sid.
		int vote = StubServer.createVote(10, 101, "团建去哪", false, "爬山", "唱歌");

		login(LI);
		TeamNoticeActivity li = board();
		// Starting the service is what brings the notice and the vote to the member's board.
		Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.entities.size() == 2);
		assertTrue(li.entities.get(0).getText().contains("周五下午放假"));
		ChatMsgEntity ballot = li.entities.get(1);
		assertEquals("" + vote, ballot.getSid());
		// Only the text before the first space and tab is compared, which leaves out whatever
		// follows the publisher label.
		assertEquals("由 张三 发布于", ((TextView) row(li, li.entities.get(0)).findViewById(R.id.textview_teamnotice_publisher))
				.getText().toString().split(" \t")[0]);

		((CheckBox) option(li, ballot, 1).findViewById(R.id.check_notice)).setChecked(true);
		// Submits the checked second option. whetherVote turns 1 once the answer is applied, and
		// that option's count reads 1.
		row(li, ballot).findViewById(R.id.textview_vote_true).performClick();
		waitFor(() -> "1".equals(ballot.getVote().getWhetherVote()));
		assertEquals("1", ballot.getVote().getVoteOptionList().get(1).getVoteNum());
		login("13800000003"); // 王五 votes for the other option on his phone
		post("sys/Vote!goVote.action", "msgSid", "" + vote, "optionSids", ballot.getVote().getVoteOptionList().get(0).getSid());
		login(LI);
		row(li, ballot).findViewById(R.id.textview_vote_updata).performClick();
		// Refreshing pulls the new totals. With one vote each out of two, option 0 shows a scale
		// of 50 and the label 1票.
		waitFor(() -> "50".equals(ballot.getVote().getVoteOptionList().get(0).getVoteNumScale()));
		assertEquals("1票", ((TextView) option(li, ballot, 0).findViewById(R.id.textview_votes)).getText().toString());

		login(ZHANG);
		TeamNoticeActivity again = board();
		ChatMsgEntity mine = again.entities.get(0);
		assertEquals(notice.getSid(), mine.getSid());
		// The notice is still within its revoke window, so the popup offers 撤销, which removes it
		// once the server answers.
		click(menu(again, mine), "撤销");
		waitFor(() -> !again.entities.contains(mine));
		assertEquals("公告已撤回", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void revokeOnlyBySendingManagerWithinTwoMinutes_otherwiseDeleteIsLocal() throws Exception {
		login(ZHANG);
		TeamNoticeActivity board = board();
		// A title that is only a space, with empty content, counts as blank: the compose screen
		// stays open and shows the prompt.
		TeamNoticePublish blank = compose(board, " ", "");
		assertFalse(blank.isFinishing());
		assertEquals("请输入标题或内容", ShadowToast.getTextOfLatestToast());
		// A notice may carry only content or only a title.
		ChatMsgEntity fresh = publish(board, "", "只有内容也可以");
		ChatMsgEntity old = publish(board, "旧公告", "");
		// Backdating by 180 s puts this notice past the two-minute window. Its 删除 then removes it
		// locally at once with 公告已删除 and no server wait, while fresh still offers 删除撤销.
		old.setDate(DateUtils.format2(new Date(System.currentTimeMillis() - 180000), DateUtils.DATE_TIME_PATTERN));
		assertEquals("删除撤销", labels(menu(board, fresh)));
		click(menu(board, old), "删除");
		assertEquals("公告已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(board.entities.contains(old));
		// within the two minutes 删除 takes the notice back from everyone
		click(menu(board, fresh), "删除");
		waitFor(() -> !board.entities.contains(fresh));
		assertEquals("公告已撤销", ShadowToast.getTextOfLatestToast());

		StubServer.createVote(10, 101, "团建去哪", false, "爬山", "唱歌");
		login(LI);
		TeamNoticeActivity li = board();
		// The member's board hides the publish button.
		assertEquals(View.GONE, li.findViewById(R.id.head_btn_right).getVisibility());
		Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.entities.stream().anyMatch(e -> "11".equals(e.getType())));
		// On the entry the service delivered, a member's menu offers only 删除.
		assertEquals("删除", labels(menu(li, li.entities.stream().filter(e -> "11".equals(e.getType())).findFirst().get())));
	}

	@Test
	public void singleChoiceKeepsOneOption_multipleChoiceSendsEveryCheckedOne() throws Exception {
		StubServer.createVote(10, 101, "午饭", false, "面", "饭");
		StubServer.createVote(10, 101, "周末活动", true, "爬山", "唱歌", "看电影");
		login(LI);
		TeamNoticeActivity li = board();
		Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.entities.size() == 2);
		// Arrival order is not fixed, so the two votes are told apart by title.
		int lunch = li.entities.get(0).getText().contains("午饭") ? 0 : 1;
		ChatMsgEntity one = li.entities.get(lunch), many = li.entities.get(1 - lunch);

		CheckBox first = (CheckBox) option(li, one, 0).findViewById(R.id.check_notice);
		first.setChecked(true);
		((CheckBox) option(li, one, 1).findViewById(R.id.check_notice)).setChecked(true);
		// In the single-choice vote, checking a second option unchecks the first.
		assertFalse(first.isChecked());
		row(li, one).findViewById(R.id.textview_vote_true).performClick();
		waitFor(() -> "1".equals(one.getVote().getWhetherVote()));
		// Only the option still checked is sent, so the counts are 0 and 1.
		assertEquals("0", one.getVote().getVoteOptionList().get(0).getVoteNum());
		assertEquals("1", one.getVote().getVoteOptionList().get(1).getVoteNum());

		((CheckBox) option(li, many, 0).findViewById(R.id.check_notice)).setChecked(true);
		((CheckBox) option(li, many, 2).findViewById(R.id.check_notice)).setChecked(true);
		// In the multiple-choice vote both checked options are sent and each is counted once.
		row(li, many).findViewById(R.id.textview_vote_true).performClick();
		waitFor(() -> "1".equals(many.getVote().getWhetherVote()));
		assertEquals("1", many.getVote().getVoteOptionList().get(0).getVoteNum());
		assertEquals("1", many.getVote().getVoteOptionList().get(2).getVoteNum());
		// After voting, the check marker shows on the chosen options and stays invisible on the
		// skipped one.
		assertEquals(View.VISIBLE, option(li, many, 2).findViewById(R.id.textview_ischeck).getVisibility());
		assertEquals(View.INVISIBLE, option(li, many, 1).findViewById(R.id.textview_ischeck).getVisibility());
	}
}
