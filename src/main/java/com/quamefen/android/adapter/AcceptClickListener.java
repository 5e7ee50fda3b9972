/*
 * Handles the accept button on a friend-request row. It reads the FriendApply tagged on the
 * button's parent and sends deal result "1" for its content sids through ImSender with a "提交中..."
 * prompt. AcceptApplyCallback then updates the row.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.ImSender;

class AcceptClickListener implements View.OnClickListener {
    final MsgChatAdapter adapter;

    AcceptClickListener(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        RelativeLayout h = (RelativeLayout) v.getParent();
        // 谁发送的
        FriendApply f = (FriendApply) h.getTag();

        ImSender.getInstance(adapter.activity).sendDelayed(f.getContentSids(), "1", "提交中...", new AcceptApplyCallback(this, v));
    }
}
