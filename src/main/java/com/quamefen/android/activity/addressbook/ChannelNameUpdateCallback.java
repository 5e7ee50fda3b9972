/*
 * Applies a channel rename once the server accepts it. It shows the new name, saves it into the
 * cached group, and broadcasts group-info, conversation and left-menu change intents. displayName
 * holds the last confirmed name, so onError can put the text view back.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;

class ChannelNameUpdateCallback implements GroupOperationListener {

    final CompanySettingActivity activity;
    /**
     * The requested new name, captured when the rename request is made.
     */
    private final String name;


    ChannelNameUpdateCallback(CompanySettingActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        AppUtils.showToast(activity.activity, "频道名称已修改");
        activity.companyNameView.setText(name);
        // Without a cached group only the text view and displayName change; nothing is saved or
        // broadcast.
        if (activity.group != null) {
            activity.group.setCname(name);
            activity.groupDao.update(activity.group);

            //更新好友页面频道名称
            //发送更新友友页的信息
            Intent intent = new Intent("com.quamefen.group.info.change");
            intent.putExtra("group", activity.group);
            activity.sendBroadcast(intent);

            activity.contactService.saveChatMessage(MainApplication.loadUserInfo().getSid(), activity.group.getSid(), activity.group.getCname(), 2);
            activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
            //更新首页频道名称
            activity.sendBroadcast(new Intent("com.quamefen.im.leftmenu.update"));
        }
        // Set even without a cached group, so a later failed rename falls back to this name rather
        // than the older one.
        activity.displayName = name;

    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
        // Restores the last confirmed name after the server rejects the change.
        activity.companyNameView.setText(activity.displayName);
    }
}
