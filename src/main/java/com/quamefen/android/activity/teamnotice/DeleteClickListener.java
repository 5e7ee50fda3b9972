/*
 * Handles the Delete item of a notice's long-press menu. A notice that can still be revoked is
 * revoked instead. Any other notice is removed from the database and the list, and other screens
 * are told the conversation changed.
 */
package com.quamefen.android.activity.teamnotice;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DeleteClickListener implements View.OnClickListener {
    final TeamNoticeActivity activity;

    DeleteClickListener(TeamNoticeActivity teamNoticeActivity) {
        this.activity = teamNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        ChatMsgEntity entity = (ChatMsgEntity) v.getTag();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A notice can be revoked if the user is a manager and its sender, its status is not
            // 3, and its date is less than 120000 ms (two minutes) old. The menu uses the same
            // test to offer Revoke.
            if (MainApplication.userInfo.isManager() && entity.getIsStatus() != 3 && entity.getSendUserId().equals(MainApplication.userInfo.getSid())
                    && new Date().getTime() - format.parse(entity.getDate()).getTime() < 120000) {
                this.activity.revokeNotice(entity, "公告已撤销");
            } else {
                this.activity.dbService.deleteMessage(entity);
                this.activity.entities.remove(entity);
                this.activity.adapter.notifyDataSetChanged();
                AppUtils.showToast(this.activity.self, "公告已删除");
                this.activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.activity.popupWindow.dismiss();
    }
}
