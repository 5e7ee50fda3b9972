/*
 * Handles the reply to a rejected friend request sent from a chat row, then updates that row. On
 * success it shows a toast based on the returned deal result. It reads the FriendApply from the
 * clicked view's parent tag and the ChatMsgEntity from the grandparent tag, stores the new deal
 * result in the FriendApply, and writes it as JSON into the message text. It then saves the
 * message through a new ChatMsgService and refreshes the adapter. On error it shows the
 * reject-failed toast.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonUtils;

class RejectApplyCallback implements FriendApplyListener {
    final RejectClickListener listener;
    private final View view;

    RejectApplyCallback(RejectClickListener listener, View v) {
        this.listener = listener;
        this.view = v;
    }

    @Override
    public void onSuccess(FriendApply f) {

        // Result "2", which the reject button sends, picks the reject toast; any other returned
        // value picks the added toast.
        if (f.getDealResult().equals("2")) {
            AppUtils.showToast(listener.adapter.activity, "拒绝添加成功！");
        } else {
            AppUtils.showToast(listener.adapter.activity, "添加成功！");

        }

        // Expects the button's parent to be a RelativeLayout tagged with the FriendApply, inside
        // another RelativeLayout tagged with the message. Any other structure throws
        // ClassCastException.
        RelativeLayout p = (RelativeLayout) ((RelativeLayout) view.getParent())

                .getParent();

        // 取出该条消息对象
        ChatMsgEntity mm = (ChatMsgEntity) p.getTag();

        FriendApply f2 = (FriendApply) ((RelativeLayout) view.getParent())
                .getTag();

        // 更新视图
        listener.adapter.friendApply = f2;

        listener.adapter.friendApply.setDealResult(f.getDealResult());

        // 更新业务数据对象
        mm.setText(JsonUtils.toJson(listener.adapter.friendApply));
        // 更新数据库中对应消息对象
        listener.adapter.chatDbService = new ChatMsgService(listener.adapter.activity);
        listener.adapter.chatDbService.updateMessage(mm);

        // 刷新视图
        listener.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(String err) {
        AppUtils.showToast(listener.adapter.activity, "拒绝添加失败！");

    }
}
