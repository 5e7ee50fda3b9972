/*
 * Reacts to message send outcomes on the team notice screen. On success or error it refreshes the
 * activity's adapter and scrolls the list to its last row, and an error also shows its text as a
 * toast. Progress updates are ignored.
 */
package com.quamefen.android.activity.teamnotice;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

class TeamNoticeListener implements MessageStatusListener {
    final TeamNoticeActivity activity;

    TeamNoticeListener(TeamNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(ChatMsgEntity message) {
        // A null message leaves the list untouched.
        if (message != null) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.listView.getCount() - 1);
        }
    }

    @Override
    public void onSendProgress(ChatMsgEntity message, long progress, long total) {
    }

    @Override
    public void onSendError(String error, ChatMsgEntity message) {
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.listView.getCount() - 1);
        AppUtils.showToast(activity, error);
    }
}
