/*
 * Handles the server check that comes before a delete. A reply of exactly "true" opens a confirm
 * dialog whose DocumentDeleteConfirmCallback performs the deletion; any other reply shows the
 * activity's deleted-document dialog.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.StringCallback;
import com.quamefen.android.utils.DialogHelper;

class DocumentDeleteRequestCallback implements StringCallback {
    final DocumentDetailsActivity activity;

    DocumentDeleteRequestCallback(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onSuccess(String data) {
        if (data.equals("true")) {
            DocumentDeleteConfirmCallback callback = new DocumentDeleteConfirmCallback(this);
            DialogHelper.showConfirmDialog(activity.activity, "提示", "确定要删除吗？", callback);
        } else {
            activity.showDeletedDialog();
        }
    }
}
