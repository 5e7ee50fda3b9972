/*
 * Holds the views of one TeamNoticeAdapter row. The notice fields are filled for type 10 messages
 * and the vote fields for type 11. revokeText is set for both types, and the holder keeps the
 * adapter it was made for.
 */
package com.quamefen.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.views.MyView;
import com.quamefen.android.views.XRTextView;

/**
 * 消息列表界面_根布局
 * 
 */
class NoticeVoteViews {

	LinearLayout noticeLayout;//公告
	MyView noticeTitle;//标题
	XRTextView noticeContent;// 内容
	TextView noticePublisher;// 发布人

	LinearLayout voteLayout;//投票
	MyView voteTitle;//投票标题
	LinearLayout voteContent;// 投票内容
	TextView votePublisher;// 发布人
	TextView voteSubmit;// 确定投票
	TextView voteRefresh;// 刷新投票

	TextView revokeText;//撤销消息提示
	final TeamNoticeAdapter adapter;

	NoticeVoteViews(TeamNoticeAdapter adapter5) {
		this.adapter = adapter5;
	}

}
