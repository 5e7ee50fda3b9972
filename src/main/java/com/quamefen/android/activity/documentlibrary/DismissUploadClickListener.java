/*
 * Closes the activity's file-name dialog and shows a cancelled toast; it starts no upload and
 * leaves uploadState unchanged.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.utils.AppUtils;

//取消上传事件
class DismissUploadClickListener implements View.OnClickListener {

    final DocumentLibraryActivity activity;

    DismissUploadClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fileNameDialog.dismiss();
        AppUtils.showToast(activity.activity, "取消上传");
    }
}
