/*
 * Receives document results for the search screen. Each non-null list is appended to both
 * allDocuments and filteredDocuments of SearchFileActivity, and any error message is shown as a
 * toast.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentListCallback;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

class DocumentSearchCallback implements DocumentListCallback {
    final SearchFileActivity activity;

    DocumentSearchCallback(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<DocumentDetail> documentDetails) {
        // A null list adds nothing, and this method does not refresh any adapter.
        if (documentDetails != null) {
            activity.allDocuments.addAll(documentDetails);
            // Only the new results are appended to filteredDocuments, so each load adds
            // its own entries once.
            activity.filteredDocuments.addAll(documentDetails);
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(activity.context, message);
    }
}
