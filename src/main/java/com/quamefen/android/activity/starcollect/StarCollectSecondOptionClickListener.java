/*
 * Handles the popup's second option by sharing the selected item through activity.shareItem and
 * then closing the popup.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

class StarCollectSecondOptionClickListener implements View.OnClickListener {

    final StarCollectActivity activity;

    StarCollectSecondOptionClickListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareItem();
        activity.popupWindow.dismiss();
    }
}
