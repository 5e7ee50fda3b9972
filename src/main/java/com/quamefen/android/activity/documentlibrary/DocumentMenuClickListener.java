/*
 * Dispatches taps in the document details popup menu by each item view's Integer tag: 1 unstars, 2
 * stars, 3 shares and 4 deletes the document. Each of these actions is followed by dismissing the
 * popup.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

class DocumentMenuClickListener implements View.OnClickListener {
    final DocumentDetailsActivity activity;

    DocumentMenuClickListener(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every menu item view needs an Integer tag; tags outside 1 to 4 do nothing and leave the
        // popup open.
        switch ((Integer) v.getTag()) {
            case 1:
                activity.unstarDocument();
                activity.popupWindow.dismiss();
                break;
            case 2:
                activity.starDocument();
                activity.popupWindow.dismiss();
                break;
            case 3:
                activity.shareDocument();
                activity.popupWindow.dismiss();
                break;
            case 4:
                activity.deleteDocument();
                activity.popupWindow.dismiss();
                break;
        }
    }
}
