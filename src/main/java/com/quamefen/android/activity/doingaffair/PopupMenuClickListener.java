/*
 * Handles taps on the activity's popup menu, choosing the action from the Integer tag of the
 * tapped view. Tag 1 toggles whether finished affairs are hidden, and tag 2 asks for confirmation
 * before clearing them. Both close the popup.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.DialogHelper;

/**
 * 弹出菜单的点击事件
 *
 */
class PopupMenuClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    PopupMenuClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed to int, so a missing tag throws; tags other than 1 and 2 do nothing.
        int tag = (Integer) view.getTag();
        switch (tag) {
            case 1:
                // Flips hideCompleted and writes the new value through
                // AppSettings.setShowFinishMission; the adapter refresh below redraws the list
                // with it.
                if (activity.hideCompleted) {
                    AppSettings.setShowFinishMission(activity.activity, false);
                    activity.hideCompleted = false;
                } else {
                    AppSettings.setShowFinishMission(activity.activity, true);
                    activity.hideCompleted = true;
                }
                activity.adapter.notifyDataSetChanged();
                activity.popupWindow.dismiss();
                break;
            case 2:
                // ClearFinishedConfirm gets this listener so it can reach the activity once the
                // user confirms.
                DialogHelper.showConfirmDialog(activity.activity, "确认删除已完成事项吗？", null, new ClearFinishedConfirm(this));
                activity.popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
