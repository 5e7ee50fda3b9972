/*
 * Handles the library header's buttons. The first stores the tapped view as anchorView and opens
 * the filter popup, the second launches SearchFileActivity with the full document list, and the
 * third and fourth do nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

class DocumentLibraryToolbarListener implements HeadTitleCallback {
    final DocumentLibraryActivity activity;

    DocumentLibraryToolbarListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View view) {
        activity.anchorView = view;
        activity.showFilterPopup();
    }

    @Override
    public void onSecondButtonClick(View view) {
        Intent intent = new Intent(activity.activity, SearchFileActivity.class);
        // allDocuments travels as an intent extra, so it must be a type an Intent can carry.
        intent.putExtra("list", activity.allDocuments);
        activity.startActivity(intent);
    }

    @Override
    public void onThirdButtonClick(View view) {
    }

    @Override
    public void onFourthButtonClick(View view) {
    }
}
