/*
 * Holds the five views of one feedback thread row. They are looked up once when the row is
 * inflated and reused through the view tag.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 历史对话条目控件
 *
 */
class FeedbackMessageViewHolder {
	final FeedbackMessageAdapter adapter;
	/**  头像 */
	ImageView picImage;
	/**  聊天名称 */
	TextView nameText;
	/**  楼层数 */
	TextView floorText;
	/**  聊天内容 */
	TextView answersText;
	/**  聊天时间 */
	TextView timeText;

	FeedbackMessageViewHolder(FeedbackMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
