/*
 * Starts an upload under the name typed in the dialog. The text becomes fileTitle, which the
 * progress callbacks show, and is passed to startUpload after the dialog closes.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import java.io.File;

// 更改文件名后上传文件
class UploadWithNameListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;
    private final File file;

    UploadWithNameListener(DocumentLibraryActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        activity.fileTitle = activity.fileNameEditText.getText().toString(); //文件标题
        activity.fileNameDialog.dismiss();
        activity.startUpload(file, activity.fileNameEditText.getText().toString());
    }
}
