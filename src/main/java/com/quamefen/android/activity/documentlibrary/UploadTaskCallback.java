/*
 * Confirm callback for uploading a picked file under a given name. Confirming records the
 * formatted file size, hides the state icon and calls startUpload. Declining cancels the
 * activity's upload request, resets uploadState to 4, hides the upload views and removes the
 * session-keyed shared-data entry, the same cleanup that CancelUploadCallback does.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;

import java.io.File;

class UploadTaskCallback implements com.quamefen.android.utils.ConfirmCallback {
    final DocumentLibraryActivity activity;
    private final File file;
    private final String fileName;

    UploadTaskCallback(DocumentLibraryActivity activity, File file, String fileName) {
        this.activity = activity;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onConfirm() {
        // 上传文档
        try {
            // A failure to read the size is only printed; the upload still starts.
            activity.fileSize = com.quamefen.android.utils.FileUtils.formatFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.stateImageView.setVisibility(View.GONE);
        activity.startUpload(file, fileName);
    }

    @Override
    public void onCancel() {
        activity.uploadRequest.cancel(true);
        activity.uploadState = 4;
        activity.stateImageView.setVisibility(View.GONE);
        activity.uploadFileLayout.setVisibility(View.GONE);
        AppUtils.showToast(activity.activity, "取消上传");
        if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
            MainApplication.getInstance().sharedData.remove(AppUtils.getSessionKey());
        }
    }
}
