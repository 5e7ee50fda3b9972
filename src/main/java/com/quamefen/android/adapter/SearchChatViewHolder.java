/*
 * Caches the photo, name, time and text views of one search result row for reuse through the view
 * tag.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索聊天记录
 *
 */
class SearchChatViewHolder {
    ImageView avatarImage;
    TextView nameText;
    TextView timeText;
    TextView explainText;
}
