/*
 * Finishes a team switch once TeamApi has logged in. It persists the global user info, starts the
 * message service if needed, starts base-info sync, closes the left menu, drops and reloads the
 * cached left menu, and broadcasts that conversations and the team changed. The activity is
 * reached through the confirm listener's item listener.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.IM.LoginCallback;
import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

class SwitchTeamCallback implements LoginCallback {
    final SwitchTeamConfirmListener switchConfirm;

    SwitchTeamCallback(SwitchTeamConfirmListener switchConfirm) {
        this.switchConfirm = switchConfirm;
    }

    @Override
    public void onLoaded(UserInfo userInfo) {
        // Saves MainApplication.userInfo, not the userInfo passed in.
        AppUtils.saveUserInfo(this.switchConfirm.itemListener.activity, MainApplication.userInfo);
        // 启动消息服务
        if (!AppUtils.isServiceRunning(this.switchConfirm.itemListener.activity, ReceiveMessageService.class.getName())) {
            Intent intent = new Intent(this.switchConfirm.itemListener.activity, ReceiveMessageService.class);
            this.switchConfirm.itemListener.activity.startService(intent);
        }
        AppUtils.startBaseInfoSync(this.switchConfirm.itemListener.activity);

        this.switchConfirm.itemListener.activity.leftMenu.toggleMenu(false);

        // The cached menu is cleared and menuDataLoaded raised before loadLeftMenu, matching how
        // StatusChangeReceiver handles a left menu update.
        MainApplication.leftMenu = null;
        this.switchConfirm.itemListener.activity.menuDataLoaded = true;
        this.switchConfirm.itemListener.activity.loadLeftMenu();

        this.switchConfirm.itemListener.activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
        this.switchConfirm.itemListener.activity.sendBroadcast(new Intent("com.quamefen.exchange.team"));
    }

    @Override
    public void onError(String message) {

    }
}
