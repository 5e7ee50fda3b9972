/*
 * Caches the row views of one conversation list item, so the adapter looks them up once per
 * inflated row and reuses them through the view tag.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 会话列表显示
 *
 */
class ConversationViewHolder {
    final ConversationListAdapter adapter;
    /** 头像*/
    ImageView avatarImage;
    /** 未读*/
    ImageView unreadImage;
    /** Miux*/
    ImageView miuxImage;
    /** 通知*/
    ImageView pushImage;
    /** 标题*/
    TextView titleText;
    /** 时间*/
    TextView timeText;
    /** 描述*/
    TextView descText;
    /** 线条*/
    View lineView;

    ConversationViewHolder(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

}
