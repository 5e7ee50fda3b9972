/*
 * Opens a confirm dialog when the cancel-upload control is tapped. The decision goes to
 * CancelUploadCallback, which reaches the activity through this listener's activity field.
 */
package com.quamefen.android.activity.documentlibrary;

import android.annotation.SuppressLint;
import android.view.View;

// 取消上传点击事件
class CancelUploadClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    CancelUploadClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        com.quamefen.android.utils.DialogHelper.showConfirmDialog(activity.activity, "提示", "是否取消上传？", new CancelUploadCallback(this));
    }
}
