/*
 * Handles the popup's first option by forwarding the selected item through activity.forwardItem
 * and then closing the popup.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

class StarCollectFirstOptionClickListener implements View.OnClickListener {

    final StarCollectActivity activity;

    StarCollectFirstOptionClickListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forwardItem();
        activity.popupWindow.dismiss();
    }
}
