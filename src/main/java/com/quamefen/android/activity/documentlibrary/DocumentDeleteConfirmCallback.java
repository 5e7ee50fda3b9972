/*
 * Runs the delete once the user confirms the dialog raised by DocumentDeleteRequestCallback. It
 * sends the current document's sid to DocumentApi.deleteDoc, and DeleteResultCallback handles the
 * outcome; cancelling does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.utils.ConfirmCallback;

class DocumentDeleteConfirmCallback implements ConfirmCallback {
    final DocumentDeleteRequestCallback parent;

    DocumentDeleteConfirmCallback(DocumentDeleteRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        DocumentApi.getInstance(parent.activity.activity).deleteDoc(parent.activity.documentDetail.getSid(), "删除中...", new DeleteResultCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
