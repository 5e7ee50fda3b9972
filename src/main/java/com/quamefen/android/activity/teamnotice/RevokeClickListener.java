/*
 * Handles the Revoke item of the long-press menu: it asks the activity to revoke the notice tagged
 * on the view, with its toast text, then closes the popup.
 */
package com.quamefen.android.activity.teamnotice;

import android.view.View;

import com.quamefen.android.entity.ChatMsgEntity;

class RevokeClickListener implements View.OnClickListener {
    final TeamNoticeActivity activity;

    RevokeClickListener(TeamNoticeActivity teamNoticeActivity) {
        this.activity = teamNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.revokeNotice((ChatMsgEntity) v.getTag(), "公告已撤回");
        this.activity.popupWindow.dismiss();
    }
}
