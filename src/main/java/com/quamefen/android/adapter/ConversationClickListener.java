/*
 * Handles a tap on a conversation avatar. It reads the ConversationList stored in the clicked
 * view's tag and passes it, with the view, to the main activity's head popup.
 */
package com.quamefen.android.adapter;

import android.view.View;

import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.entity.ConversationList;

/**
 * 会话列表头像点击监听
 *
 */
class ConversationClickListener implements View.OnClickListener {
    final ConversationListAdapter adapter;

    /**
     * 初始化
     * @param adapter The adapter to access the instance
     */
    ConversationClickListener(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter sets this tag on every bind. The adapter's context must be a MainActivity,
        // or the cast fails.
        ConversationList conversation = (ConversationList)v.getTag();
        ((MainActivity)adapter.context).showHeadPopup(conversation, v);
    }
}
