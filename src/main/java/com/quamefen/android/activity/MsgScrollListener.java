/*
 * Scroll listener for the chat list that pages history and hides input panels. onScroll records
 * how far down the visible rows reach. When scrolling stops at the top or bottom, older or newer
 * history is requested, and loadingHistory keeps a second load from starting while one runs. A
 * fling closes the keyboard, face pager, plus grid and page dots.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quamefen.android.R;

class MsgScrollListener implements AbsListView.OnScrollListener
{
	final MsgChatActivity activity;

	MsgScrollListener(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// First visible index plus visible count equals the total exactly when the last row is on
		// screen; e.g. rows 20–29 of 30 give 20 + 10 = 30.
		this.activity.pendingCount = (paramInt1 + paramInt2);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		this.activity.flinging = false;
		switch (paramInt)
		{
		case 0:
			// idle at the top loads older messages, at the bottom newer ones
			if (paramAbsListView.getFirstVisiblePosition() == 0 && !this.activity.reachedTop && !this.activity.loadingHistory)
			{
				this.activity.loadingHistory = true;
				this.activity.loadHistory(true);
				break;
			}
			if (this.activity.pendingCount == paramAbsListView.getCount() && !this.activity.reachedBottom && !this.activity.loadingHistory)
			{
				this.activity.loadingHistory = true;
				this.activity.loadingHistory = true;
				this.activity.loadHistory(false);
			}
			break;
		case 2:
			this.activity.flinging = true;
			this.activity.hideKeyboard();
			this.activity.facePager.setVisibility(View.GONE);
			MsgChatActivity.plusGrid.setVisibility(View.GONE);
			this.activity.pageSelectLayout.setVisibility(View.GONE);
			this.activity.faceButton.setImageResource(R.drawable.chat_send_facesmile1);
			break;
		default:
			break;
		}
	}
}
