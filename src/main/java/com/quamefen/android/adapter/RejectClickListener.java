/*
 * Handles the reject button on a friend-request row. It reads the FriendApply tagged on the
 * button's parent and sends deal result "2" for its content sids through ImSender with a "提交中..."
 * prompt. RejectApplyCallback then updates the row.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.ImSender;

class RejectClickListener implements View.OnClickListener {
    final MsgChatAdapter adapter;

    RejectClickListener(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        RelativeLayout p = (RelativeLayout) v.getParent();
        // 谁发送的
        FriendApply f = (FriendApply) p.getTag();

        ImSender.getInstance(adapter.activity).sendDelayed(f.getContentSids(), "2", "提交中...", new RejectApplyCallback(
                this, v));
    }

}
