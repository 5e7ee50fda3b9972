/*
 * Handles the result of loading the document list and rebinds both fragments to the static
 * displayedDocuments list. On success, allDocuments and the displayed list are replaced with the
 * loaded documents. On a null result or an error, both lists keep their current contents and are
 * rebound as they are.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentListCallback;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

class DocumentLoadListener implements DocumentListCallback {
    final DocumentLibraryActivity activity;

    DocumentLoadListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<DocumentDetail> docs) {
        // Clearing before adding makes a reload replace the previous results instead of appending
        // to them.
        if (EmptyUtils.isNotNull(docs)) {
            activity.allDocuments.clear();
            DocumentLibraryActivity.displayedDocuments.clear();
            activity.allDocuments.addAll(docs);
            DocumentLibraryActivity.displayedDocuments.addAll(activity.allDocuments);
            activity.allFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
            activity.myFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
        } else {
            activity.allFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
            activity.myFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
        }
        // Only a lastTab of 1 reapplies currentCategory after a load; any other value, 6 included,
        // leaves the list as it was just bound.
        if (activity.lastTab != 6) {
            if (activity.lastTab == 1) {
                activity.showCategory(DocumentLibraryActivity.currentCategory);
            }
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(activity.activity, message);
        activity.allFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
        activity.myFragment.bindAdapter(DocumentLibraryActivity.displayedDocuments, activity.activity);
    }
}
