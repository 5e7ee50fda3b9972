/*
 * Dismiss listener set on the notice long-press popup; its callback is empty, so closing the popup
 * triggers nothing more.
 */
package com.quamefen.android.activity.teamnotice;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TeamNoticeActivity activity;

    PopupDismissListener(TeamNoticeActivity teamNoticeActivity) {
        this.activity = teamNoticeActivity;
    }

    @Override
    public void onDismiss() {
    }
}
