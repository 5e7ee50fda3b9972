/*
 * Treats a message with what = 1 as a failed upload in DocumentLibraryActivity. It resets
 * uploadState to 0, shows the fail icon, offers a retry for the selected file and title, and
 * clears the session's shared-data entry when that entry holds an "object" key. Other message
 * codes are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

import java.util.Map;

@SuppressLint("HandlerLeak")
class DocumentLibraryDownloadHandler extends Handler {
    final DocumentLibraryActivity activity;

    DocumentLibraryDownloadHandler(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.uploadState = 0;
            activity.stateImageView.setVisibility(View.VISIBLE);
            activity.stateImageView.setBackgroundResource(R.drawable.fail);
            activity.showRetryDialog(activity.selectedFile, activity.fileTitle);

            // The application instance and its sharedData map are both null-checked before the
            // lookup, so missing app state just skips the cleanup.
            if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
                Map<String, Object> dataMap = MainApplication.getInstance().sharedData.get(AppUtils.getSessionKey());
                if (dataMap != null && dataMap.containsKey("object"))
                    MainApplication.getInstance().sharedData.remove(AppUtils.getSessionKey());
            }
        }
    }
}
