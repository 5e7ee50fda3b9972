/*
 * Cancels a running download from the download dialog. It hides the dialog, raises the cancel flag
 * that DocumentDownloadThread checks between reads, resets progress to 0 and deletes the partial
 * file.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

class DocumentDeleteFileClickListener implements android.view.View.OnClickListener {
    final DocumentDetailsActivity activity;

    DocumentDeleteFileClickListener(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadDialog.dismiss();
        activity.downloadCancelled = true;
        activity.progressValue = 0;
        if (activity.localFile.exists()) {
            activity.localFile.delete();
        }
        // localFile is null afterwards, so it must be assigned again before any later use.
        activity.localFile = null;
    }
}
