/*
 * Handles the reply to an accepted friend request sent from a chat row, then updates that row. On
 * success it shows a toast based on the returned deal result. It then finds the FriendApply tagged
 * on the clicked view's parent and the ChatMsgEntity tagged on the grandparent, copies the result
 * into the FriendApply, and saves it back as the message's JSON text through a new ChatMsgService.
 * Finally it refreshes the adapter. On error it only shows a toast.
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

class AcceptApplyCallback implements FriendApplyListener {
    final AcceptClickListener listener;
    private final View view;

    AcceptApplyCallback(AcceptClickListener listener, View v) {
        this.listener = listener;
        this.view = v;
    }

    @Override
    public void onSuccess(FriendApply f) {

        // A deal result of "2" picks the rejected toast; any other value, such as the "1" sent by
        // the accept button, picks the added toast.
        if (f.getDealResult().equals("2")) {
            AppUtils.showToast(listener.adapter.activity, "拒绝添加成功！");
        } else {
            AppUtils.showToast(listener.adapter.activity, "添加成功！");

        }

        // Relies on the row layout: the button's parent is a RelativeLayout tagged with the
        // FriendApply, and that parent's parent is a RelativeLayout tagged with the message. Any
        // other nesting throws ClassCastException.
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
        AppUtils.showToast(listener.adapter.activity, "添加失败！");

    }

}
