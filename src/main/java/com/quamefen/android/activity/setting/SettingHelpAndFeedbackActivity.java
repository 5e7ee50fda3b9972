/*
 * Builds a fixed in-memory list of help and feedback entries and shows it in an expandable list,
 * one group per entry. onCreate fills feedbackList through initData before initViews hands that
 * list to HelpFeedbackAdapter. The title bar listener and the group expand listener each receive
 * this activity.
 */
package com.quamefen.android.activity.setting;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.HelpFeedbackAdapter;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.HelpAndFeedback;
import com.quamefen.android.widget.HeadTitleView;

import java.util.ArrayList;
import java.util.List;

public class SettingHelpAndFeedbackActivity extends SwipeBackActivity {

	/**
	 * Set in onCreate before initViews, because the adapter is built from this reference; it stays
	 * null until then.
	 */
	SettingHelpAndFeedbackActivity activity;
	private HelpFeedbackAdapter adapter;
	private List<HelpAndFeedback> feedbackList = new ArrayList<HelpAndFeedback>();
	ExpandableListView expandableListView;
	private HeadTitleView headTitleView;

	private void initViews() {
		headTitleView = (HeadTitleView) findViewById(R.id.title);
		headTitleView.setRightBtn("帮助");
		headTitleView.setOnHeadClickListener(new HelpFeedbackHeadListener(this));
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_helpandfeedback);
		// The adapter gets the list that initData has already filled, so the groups are there from
		// the first layout.
		adapter = new HelpFeedbackAdapter(activity, feedbackList);
		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnGroupExpandListener(new HelpGroupExpandListener(this));
	}

	/**
	 * 添加测试数据
	 */
	private void initData() {
		//提交问题的Layout，没有answerandquestion
		{
			// The empty conversation and blank flags set this group apart, and it is inserted at
			// index 0 so it sits first in the list.
			List<ChatMsgEntity> answerandquestions = new ArrayList<ChatMsgEntity>();
			HelpAndFeedback helpAndFeedback0 = new HelpAndFeedback();
			helpAndFeedback0.setTitle("新的意见反馈");
			helpAndFeedback0.setIsresolve("");
			helpAndFeedback0.setIsfeedback("");
			helpAndFeedback0.setAnswersandquestion(answerandquestions);
			feedbackList.add(0, helpAndFeedback0);
		}
		// 这一组问答在最后一项中复用
		ChatMsgEntity question;
		// Declared outside the blocks so the last entry can reuse the same question and answer
		// objects. Both lists then hold the same instances, so changing one message changes it in
		// both groups.
		ChatMsgEntity answer;
		{
			//已有回答的提问
			HelpAndFeedback helpAndFeedback = new HelpAndFeedback();
			helpAndFeedback.setTitle("分享位置，查找地图地名吗？");
			// This entry sets resolve "0" and feedback "1"; the pending entry below uses "0"/"0"
			// and the last one uses "1"/"1".
			helpAndFeedback.setIsresolve("0");
			helpAndFeedback.setIsfeedback("1");
			question = new ChatMsgEntity();
			// Conversation type "1" goes on the question and "0" on the reply.
			question.setConversationType("1");
			question.setText("如何在分享地图的时候进行位置查询呢？为什么我什么都看不到，什么都不晓得呢？我是不是问太多了？");
			question.setRecordTime("07/28 10:28");
			answer = new ChatMsgEntity();
			answer.setConversationType("0");
			answer.setText("你好！分享地图是可以进行地图搜索的，请根据下图进行操作，谢谢！");
			answer.setRecordTime("07/28 10:28");
			List<ChatMsgEntity> answerandquestions = new ArrayList<ChatMsgEntity>();
			answerandquestions.add(question);
			answerandquestions.add(answer);
			helpAndFeedback.setAnswersandquestion(answerandquestions);
			feedbackList.add(helpAndFeedback);
		}
		{
			//待回复的提问
			HelpAndFeedback helpAndFeedback = new HelpAndFeedback();
			helpAndFeedback.setTitle("分享位置，能查找地图地名吗？");
			helpAndFeedback.setIsresolve("0");
			helpAndFeedback.setIsfeedback("0");
			ChatMsgEntity pendingQuestion = new ChatMsgEntity();
			pendingQuestion.setConversationType("1");
			pendingQuestion.setText("如何在分享地图的时候进行位置查询呢？为什么我什么都看不到，什么都不晓得呢？我是不是问太多了？");
			pendingQuestion.setRecordTime("07/28 10:28");
			List<ChatMsgEntity> answerandquestions = new ArrayList<ChatMsgEntity>();
			// Holds only the question, with no reply entry.
			answerandquestions.add(pendingQuestion);
			helpAndFeedback.setAnswersandquestion(answerandquestions);
			feedbackList.add(helpAndFeedback);
		}
		{
			//评价的提问
			HelpAndFeedback helpAndFeedback = new HelpAndFeedback();
			helpAndFeedback.setTitle("可以聊天吗？");
			helpAndFeedback.setIsresolve("1");
			helpAndFeedback.setIsfeedback("1");
			List<ChatMsgEntity> answerandquestions = new ArrayList<ChatMsgEntity>();
			answerandquestions.add(question);
			answerandquestions.add(answer);
			helpAndFeedback.setAnswersandquestion(answerandquestions);
			feedbackList.add(helpAndFeedback);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpandfeedback_main);
		// Must run before initViews, which passes this field to the adapter.
		activity = this;
		initData();
		initViews();
	}
}
