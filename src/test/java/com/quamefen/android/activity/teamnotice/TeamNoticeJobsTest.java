package com.quamefen.android.activity.teamnotice;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.login.AppFlow.click;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Job 31: team notices and votes. */
@RunWith(RobolectricTestRunner.class)
public class TeamNoticeJobsTest {
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/** The board as the conversation list's team-notice row opens it. */
	static TeamNoticeActivity board() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamNoticeActivity.class)
				.putExtra("receID", "10").putExtra("receName", "团队公告").putExtra("conversationType", 3);
		return Robolectric.buildActivity(TeamNoticeActivity.class, intent).setup().get();
	}

	/** The title's right button opens the compose screen; "发送" hands the notice back to the board. */
	static TeamNoticePublish compose(TeamNoticeActivity board, String title, String content) {
		board.findViewById(R.id.head_btn_right).performClick();
		IntentForResult asked = shadowOf(board).getNextStartedActivityForResult();
		assertEquals(1234, asked.requestCode);
		TeamNoticePublish publish = Robolectric.buildActivity(TeamNoticePublish.class, asked.intent).setup().get();
		((EditText) publish.findViewById(R.id.edit_teamnotice_title)).setText(title);
		((EditText) publish.findViewById(R.id.edit_teamnotice_content)).setText(content);
		publish.findViewById(R.id.head_btn_right_title).performClick();
		if (publish.isFinishing())
			shadowOf(board).receiveResult(asked.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		return publish;
	}

	static ChatMsgEntity publish(TeamNoticeActivity board, String title, String content) {
		compose(board, title, content);
		ChatMsgEntity sent = board.entities.get(board.entities.size() - 1);
		waitFor(() -> sent.getSid() != null && !sent.getSid().isEmpty());
		return sent;
	}

	static View row(TeamNoticeActivity board, ChatMsgEntity entity) {
		shadowOf(Looper.getMainLooper()).idle();
		int position = board.entities.indexOf(entity);
		return board.listView.getChildAt(position - board.listView.getFirstVisiblePosition());
	}

	static View option(TeamNoticeActivity board, ChatMsgEntity vote, int i) {
		return ((ViewGroup) row(board, vote).findViewById(R.id.lyouout_vote_content)).getChildAt(i);
	}

	/** Long-presses the notice and returns the popup's items. */
	static ViewGroup menu(TeamNoticeActivity board, ChatMsgEntity entity) {
		int position = board.entities.indexOf(entity);
		board.listView.getOnItemLongClickListener().onItemLongClick(board.listView, row(board, entity), position, position);
		return (ViewGroup) board.popupWindow.getContentView();
	}

	static String labels(ViewGroup menu) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i) instanceof TextView)
				s.append(((TextView) menu.getChildAt(i)).getText());
		return s.toString();
	}

	@Test
	public void job31_managerPublishesMemberReadsAndVotes_managerRevokes() throws Exception {
		login(ZHANG);
		TeamNoticeActivity zhang = board();
		ChatMsgEntity notice = publish(zhang, "放假通知", "周五下午放假");
		int vote = StubServer.createVote(10, 101, "团建去哪", false, "爬山", "唱歌");

		login(LI);
		TeamNoticeActivity li = board();
		ServiceController<ReceiveMessageService> poller = Robolectric.buildService(ReceiveMessageService.class).create();
		waitFor(() -> li.entities.size() == 2);
		poller.get().getSharedPreferences("loginInfo", 0).edit().remove("userName").commit();
		assertTrue(li.entities.get(0).getText().contains("周五下午放假"));
		ChatMsgEntity ballot = li.entities.get(1);
		assertEquals("" + vote, ballot.getSid());
		assertEquals("由 张三 发布于", ((TextView) row(li, li.entities.get(0)).findViewById(R.id.textview_teamnotice_publisher))
				.getText().toString().split(" \t")[0]);

		((CheckBox) option(li, ballot, 1).findViewById(R.id.check_notice)).setChecked(true);
		row(li, ballot).findViewById(R.id.textview_vote_true).performClick();
		waitFor(() -> "1".equals(ballot.getVote().getWhetherVote()));
		assertEquals("1", ballot.getVote().getVoteOptionList().get(1).getVoteNum());
		row(li, ballot).findViewById(R.id.textview_vote_updata).performClick();
		waitFor(() -> "100".equals(ballot.getVote().getVoteOptionList().get(1).getVoteNumScale()));
		assertEquals("1票", ((TextView) option(li, ballot, 1).findViewById(R.id.textview_votes)).getText().toString());

		login(ZHANG);
		TeamNoticeActivity again = board();
		ChatMsgEntity mine = again.entities.get(0);
		assertEquals(notice.getSid(), mine.getSid());
		click(menu(again, mine), "撤销");
		waitFor(() -> !again.entities.contains(mine));
		assertEquals("公告已撤回", ShadowToast.getTextOfLatestToast());
	}
}
