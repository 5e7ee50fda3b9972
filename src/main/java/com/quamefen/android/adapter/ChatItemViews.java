/*
 * Holds the view references of one chat row, plus the message bound to it and a visibility flag,
 * so an adapter can find the views once and reuse them. It has no behaviour of its own. Whatever
 * fills or reads these public fields is responsible for keeping them in step with the row's
 * layout.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.views.MyView;
import com.quamefen.android.views.XRTextView;
import com.quamefen.android.widget.MyProgressDisplay;
import com.quamefen.android.widget.RoundProgressBar;

class ChatItemViews {
	/**
	 * Typed as a plain View, so any view subclass can be stored here.
	 */
	public View contentView;
	public TextView hintText;
	public TextView revokeText;
	public TextView timeText;
	public MyProgressDisplay progressDisplay;
	public TextView nameText;
	public RelativeLayout mediaLayout;
	public LinearLayout footerLayout;
	public ProgressBar progressBar;
	public TextView sizeText;
	public RoundProgressBar roundProgress;
	public ImageView playIcon;
	public RelativeLayout replyLayout;
	public MyView contentTitleView;
	public MyView titleView;
	public TextView errorText;
	public RelativeLayout bottomLayout;
	public TextView subtitleText;
	public TextView nickText;
	public TextView dateTimeText;
	public TextView durationText;
	public LinearLayout voteLayout;
	public MyView voteTitleView;
	public LinearLayout timeLayout;
	public TextView actionText;
	public TextView linkText;
	public ImageView avatarImage;
	public TextView inviteTitleView;
	public LinearLayout noticeLayout;
	public TextView noticeText;
	public MyView bodyView;
	public TextView fileNameText;
	public TextView publisherText;
	public TextView loadingText;
	public TextView senderText;
	public RelativeLayout rootLayout;
	public TextView contentText;
	public ImageView statusIcon;
	public TextView statusText;
	public LinearLayout contentLayout;
	public TextView tipText;
	public ImageView thumbImage;
	public ImageView warningIcon;
	public ImageView sendFailIcon;
	public View divider;
	public View highlightView;
	/**
	 * The entity currently shown by these views; nothing in this class keeps it in step with the
	 * view contents.
	 */
	public ChatMsgEntity message;
	public LinearLayout fileLayout;
	public RelativeLayout avatarLayout;
	public FrameLayout frameLayout;
	public ImageView downloadIcon;
	public TextView dateText;
	public TextView extraText;
	public TextView countText;
	public TextView unreadText;
	public TextView deliveryText;
	public TextView readText;
	/**
	 * Starts as true for each new holder; nothing in this class changes it.
	 */
	public boolean visible = true;
}
