/*
 * Holds the views of one help-and-feedback row: the message header and text, the resolve, decline
 * and reply buttons, and the reply inputs. They are cached once per inflated row.
 */
package com.quamefen.android.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 帮助反馈条目控件
 *
 */
class FeedbackViewHolder {
	/**
	 * Back-reference to the adapter that created this holder, set once at construction.
	 */
	final HelpFeedbackAdapter adapter;
	/**
	 * 对应控件 */
	RelativeLayout layout;
	/** 底部选择 */
	ListView listView;
	/**  解决 */
	Button resolveButton;
	/** 不解决 */
	Button noButton;
	/** 留言 */
	Button replyButton;
	/** 输入留言内容 */
	EditText replyEdit;
	/** 空内容占位 */
	EditText inputEdit;
	/** 提交 */
	Button submitButton;
	/** 用户头像 */
	ImageView avatarImage;
	/** 对话名称 */
	TextView nameText;
	/** 楼层数 */
	TextView floorText;
	/** 对话时间 */
	TextView timeText;
	/** 对话内容 */
	TextView contentText;
	
	FeedbackViewHolder(HelpFeedbackAdapter adapter) {
		this.adapter = adapter;
	}
	
}
