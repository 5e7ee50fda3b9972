/*
 * Handles the server reply to disbanding the group. A null or unsuccessful result returns without
 * any message. Success deletes the local group row and its conversation, broadcasts a group-info
 * change flagged exitGroup and a conversation change, then finishes the activity.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class DisbandGroupCallback extends JsonHttpHandler<JsonResult<String>> {

    final CompanySettingActivity activity;

    DisbandGroupCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        // A rejected result is silent, unlike onError, which shows the error text.
        if (result == null || !result.isSuccess()) {
            return;
        }
        AppUtils.showToast(activity.activity, "成功解散群组");
        //删除该群组
        activity.groupDao.deleteBySid(activity.groupId);

        //删除跟该群的消息会话
        ChatMsgService chatMsgService = new ChatMsgService(activity.activity);
        // The conversation is removed for the current user's sid and organization sid, matched by
        // group id and type.
        chatMsgService.removeConversation(MainApplication.userInfo.getSid(), activity.groupId, activity.groupType, MainApplication.userInfo.getSysOrganization().getSid());
        //发送广播到首页更改列表状态
        Intent intent = new Intent("com.quamefen.group.info.change");
        intent.putExtra("group", activity.group);
        intent.putExtra("exitGroup", true);
        activity.sendBroadcast(intent);

        //发会话更新消息
        Intent intent1 = new Intent("com.quamefen.im.conversation.change");
        activity.sendBroadcast(intent1);
        // The screen closes only after the broadcasts, since they are sent through this activity.
        activity.finish();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }

}
