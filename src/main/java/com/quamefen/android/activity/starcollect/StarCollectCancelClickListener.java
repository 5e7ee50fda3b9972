/*
 * Handles the popup's cancel option by closing the popup and asking for confirmation; on confirm,
 * a StarCollectConfirmCallback picks the action from the integer given to this listener.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.utils.DialogHelper;

class StarCollectCancelClickListener implements View.OnClickListener {

    /**
     * Passed unchanged to the confirm callback as its requestType, which selects the action.
     */
    private final int position;
    final StarCollectActivity activity;

    StarCollectCancelClickListener(StarCollectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // The returned dialog is kept in activity.progressDialog so that the callback's onCancel
        // can dismiss it.
        activity.progressDialog = DialogHelper.showConfirmDialog(activity.activity, "",
                "取消后将不再显示，确定要取消吗?", new StarCollectConfirmCallback(this, position));
    }
}
