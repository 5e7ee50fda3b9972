/*
 * Opens the file at the stored path with FileUtils.openFile when the user confirms the
 * already-downloaded dialog raised by DocumentOpenCallback; cancelling does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.FileUtils;

import java.io.File;

class OpenFileConfirmCallback implements ConfirmCallback {
    final DocumentOpenCallback parent;
    private final String path;

    OpenFileConfirmCallback(DocumentOpenCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onConfirm() {
        FileUtils.openFile(parent.activity.activity, new File(path));
    }

    @Override
    public void onCancel() {
    }
}
