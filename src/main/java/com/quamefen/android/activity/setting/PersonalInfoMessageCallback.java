/*
 * Reports the outcome of sending a chat message from the personal info screen with a toast. A
 * successful send also broadcasts the com.quamefen.im.conversation.change action. Progress updates
 * are ignored.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

class PersonalInfoMessageCallback implements MessageStatusListener {
    final SettingPersonalInfoActivity activity;

    PersonalInfoMessageCallback(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(ChatMsgEntity entity) {
        // A null entity in onSent counts as a failure and gives the same toast as onSendError.
        if ( entity !=null ) {
            activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
           AppUtils.showToast(activity. context, "发送成功");
        }else{
            AppUtils.showToast(activity. context, "发送失败");
        }
    }

    @Override
    public void onSendProgress(ChatMsgEntity entity, long done, long total) {

    }

    @Override
    public void onSendError(String error, ChatMsgEntity entity) {
        AppUtils.showToast(activity. context, "发送失败");
    }

}
