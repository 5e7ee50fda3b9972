/*
 * Reports the result of a save-to-library upload with a toast on the menu's activity, which it
 * reaches through the owning SendUploadListener. Completion and progress events are ignored, so
 * only onLoaded and onError give visible feedback.
 */
package com.quamefen.android.views.chat;

import com.quamefen.android.IM.DocumentLoadListener;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;

class TransferCallback implements DocumentLoadListener {
    final SendUploadListener owner;

    TransferCallback(SendUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {

    }

    @Override

    public void onProgress(long count, long current) {

    }

    @Override
    public void onLoaded(DocumentDetail entity) {
        AppUtils.showToast(this.owner.menu.activity, "文件转存成功");
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        AppUtils.showToast(this.owner.menu.activity, "文件转存失败");
    }
}
