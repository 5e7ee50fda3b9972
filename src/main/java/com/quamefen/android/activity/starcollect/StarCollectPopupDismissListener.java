/*
 * Dismiss listener for the popup that holds a reference to the activity; dismissing the popup
 * triggers nothing here.
 */
package com.quamefen.android.activity.starcollect;

import android.widget.PopupWindow;

class StarCollectPopupDismissListener implements PopupWindow.OnDismissListener {

    final StarCollectActivity activity;

    StarCollectPopupDismissListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
