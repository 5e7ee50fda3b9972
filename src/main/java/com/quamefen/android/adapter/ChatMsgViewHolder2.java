package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 历史对话条目控件
 *
 */
class ChatMsgViewHolder2 {
	/**
	 * Owning adapter, fixed when the holder is made for one inflated row.
	 */
	final ChatMsgAdapter2 adapter;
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

	ChatMsgViewHolder2(ChatMsgAdapter2 adapter) {
		this.adapter = adapter;
	}
}
