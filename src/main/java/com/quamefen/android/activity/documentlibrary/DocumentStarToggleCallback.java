/*
 * Applies the star request's result to the details screen. Success sets isStar, switches the icon
 * and label to the starred state and rebuilds the menu. An error restores the unstarred state and
 * rebuilds the menu, and plain messages only show a toast.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.TextCallback;
import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

class DocumentStarToggleCallback implements TextCallback {
    final DocumentStarRequestCallback parent;

    DocumentStarToggleCallback(DocumentStarRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String message) {
        AppUtils.showToast(parent.activity.activity, message);
        parent.activity.isStar = true;
        parent.activity.starIconView.setBackgroundResource(R.drawable.dl_is_star_img_bg);
        parent.activity.starTextView.setText("取消星标");
        parent.activity.buildMenuItems();
    }

    @Override
    public void onError(String message) {
        // An error forces the unstarred state, whatever the state was before.
        parent.activity.isStar = false;
        parent.activity.starIconView.setBackgroundResource(R.drawable.dl_star_img_bg);
        parent.activity.starTextView.setText("星标");
        parent.activity.buildMenuItems();
        AppUtils.showToast(parent.activity.activity, message);
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showToast(parent.activity.activity, message);
    }
}
