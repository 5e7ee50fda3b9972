package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentListCallback;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

/**
 * Appends search results. A null result is ignored and leaves the lists as they were.
 */
class DocumentSearchCallback implements DocumentListCallback {
    final SearchFileActivity activity;

    DocumentSearchCallback(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<DocumentDetail> documentDetails) {
        if (documentDetails != null) {
            activity.allDocuments.addAll(documentDetails);
            // The whole documents list is appended to displayedDocuments, not just the new
            // results. A second load therefore duplicates the earlier entries.
            activity.filteredDocuments.addAll(activity.allDocuments);
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(activity.context, message);
    }
}
