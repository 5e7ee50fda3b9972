/*
 * Reports the outcome of sharing a document with a contact. Success always shows a toast, and in
 * share mode it also sets the document as the RESULT_OK payload, broadcasts the library-change
 * action with it and finishes. Failure shows a toast and finishes.
 */
package com.quamefen.android.activity.documentlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.IM.DocumentDetailListener;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;

class ShareDocumentCallback implements DocumentDetailListener {
    final DocumentShareSubmitClickListener parent;

    ShareDocumentCallback(DocumentShareSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded(DocumentDetail documentDetail) {
        AppUtils.showToast(parent.activity.context, "分享成功!");
        // Outside share mode, the screen stays open after a success.
        if (parent.activity.isShare) {
            Intent intent = new Intent();
            intent.setAction("com.quamefen.android.doclibrarychange");
            Bundle bundle = new Bundle();
            bundle.putSerializable("docshare", documentDetail);
            intent.putExtras(bundle);
            parent.activity.setResult(Activity.RESULT_OK, intent);
            parent.activity.sendBroadcast(intent);
            parent.activity.finish();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(parent.activity.context, "分享失败!");
        parent.activity.finish();
    }
}
