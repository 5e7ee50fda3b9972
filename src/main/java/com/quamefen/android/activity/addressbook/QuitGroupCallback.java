/*
 * Handles the reply to leaving the group. Success deletes the local group row and its
 * conversation, broadcasts a group-info change flagged exitGroup and a conversation change, then
 * closes the screen. An error only shows a toast and keeps the screen open.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.utils.AppUtils;

class QuitGroupCallback implements GroupOperationListener {

    final CompanySettingActivity activity;

    QuitGroupCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(activity.activity, "退群成功");
        //删除该群组
        activity.groupDao.deleteBySid(activity.groupId);

        //删除跟该群的消息会话
        ChatMsgService chatMsgService = new ChatMsgService(activity.activity);
        // Matched by group id and type, for the current user and organization.
        chatMsgService.removeConversation(MainApplication.userInfo.getSid(), activity.groupId, activity.groupType, MainApplication.userInfo.getSysOrganization().getSid());
        //发送广播到首页更改列表状态
        Intent intent = new Intent("com.quamefen.group.info.change");
        intent.putExtra("group", activity.group);
        intent.putExtra("exitGroup", true);
        activity.sendBroadcast(intent);

        //发会话更新消息
        Intent intent1 = new Intent("com.quamefen.im.conversation.change");
        activity.sendBroadcast(intent1);

        // The activity closes last, after both broadcasts have been sent through it.
        activity.finish();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }
}
