/*
 * Handles the server check before starring. On "true" it asks DocumentApi to star the current
 * document and passes a DocumentStarToggleCallback to update the UI. Other replies show the
 * deleted-document dialog, and failures are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.IM.StringCallback;

class DocumentStarRequestCallback implements StringCallback {
    final DocumentDetailsActivity activity;

    DocumentStarRequestCallback(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onSuccess(String data) {
        if (data.equals("true")) {
            DocumentApi.getInstance(activity.activity).starDoc("请求中...", activity.documentDetail.getSid(), new DocumentStarToggleCallback(this));
        } else {
            activity.showDeletedDialog();
        }
    }
}
