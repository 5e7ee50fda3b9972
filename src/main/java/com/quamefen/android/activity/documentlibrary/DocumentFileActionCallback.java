/*
 * Opens the activity's downloaded localFile with FileUtils.openFile when the user confirms a
 * dialog. It reaches the activity through the DocumentDetailsHolder it was built with; cancelling
 * does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.FileUtils;

class DocumentFileActionCallback implements ConfirmCallback {
    final DocumentDetailsHolder holder;

    DocumentFileActionCallback(DocumentDetailsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        FileUtils.openFile(holder.activity.activity, holder.activity.localFile);
    }

    @Override
    public void onCancel() {
    }
}
