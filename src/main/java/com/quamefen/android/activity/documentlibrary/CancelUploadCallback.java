/*
 * Confirm callback behind the cancel-upload dialog. If the activity's upload request already
 * reports finished, it only tells the user the file reached the server. Otherwise it cancels the
 * request, hides the state icon and the progress layout, and removes the session-keyed entry from
 * the application's shared data. Dismissing the dialog does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;

class CancelUploadCallback implements com.quamefen.android.utils.ConfirmCallback {
    final CancelUploadClickListener listener;

    CancelUploadCallback(CancelUploadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        //上传已完成则不可取消
        if (listener.activity.uploadRequest != null && listener.activity.uploadRequest.isFinished()) {
            AppUtils.showToast(listener.activity.activity, "文件已上传至服务器");
        } else {
            // Setting 4 is what ReloadClickListener waits for before it will open the upload menu
            // again.
            listener.activity.uploadState = 4;
            if (listener.activity.uploadRequest != null)
                listener.activity.uploadRequest.cancel(true); //终止上传
            listener.activity.stateImageView.setVisibility(View.GONE);
            listener.activity.uploadFileLayout.setVisibility(View.GONE);
            AppUtils.showToast(listener.activity.activity, "取消上传");
            if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
                MainApplication.getInstance().sharedData.remove(AppUtils.getSessionKey());
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
