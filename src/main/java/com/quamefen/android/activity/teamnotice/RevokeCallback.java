/*
 * Completion listener for a notice revoke request; it holds the notice and the toast text the
 * caller chose. On success it sets the notice's text and status 3, shows the caller's message,
 * removes the notice from the list and records it through recallMessage. On failure it shows the
 * error text it receives.
 */
package com.quamefen.android.activity.teamnotice;

import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

class RevokeCallback implements CompletionListener {
    final TeamNoticeActivity activity;
    private final ChatMsgEntity entity;
    private final String message;

    RevokeCallback(TeamNoticeActivity teamNoticeActivity, ChatMsgEntity chatMsgEntity, String message) {
        this.activity = teamNoticeActivity;
        this.entity = chatMsgEntity;
        this.message = message;
    }

    @Override
    public void onComplete() {
        this.entity.setText("公告已撤销!");
        this.entity.setIsStatus(3);
        AppUtils.showToast(this.activity.self, this.message);
        this.activity.entities.remove(this.entity);
        this.activity.adapter.notifyDataSetChanged();
        // A new ChatMsgService replaces the activity's dbService before recallMessage is called.
        this.activity.dbService = new ChatMsgService(this.activity.self);
        this.activity.dbService.recallMessage(this.entity);
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(this.activity.self, message);
    }
}
