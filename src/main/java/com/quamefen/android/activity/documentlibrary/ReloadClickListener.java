/*
 * Upload button handler gated on uploadState: 0 and 2 are ignored, only 4 opens the upload menu,
 * and any other value does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

//上传按钮点击事件
class ReloadClickListener implements View.OnClickListener {

    final DocumentLibraryActivity activity;

    ReloadClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.uploadState == 2 || activity.uploadState == 0) return;
        if (activity.uploadState == 4) {
            activity.showUploadMenu();
        }
    }
}
