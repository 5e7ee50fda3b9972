/*
 * Applies each document-library change broadcast to the activity's lists. A "doc" bundle adds or
 * removes that document through updateDocument, depending on the "isAdd" flag. A "docshare" extra
 * moves the shared document to the top: any entry with a matching sid is removed from each list,
 * the document is inserted at index 0 of both, and both fragments' adapters are refreshed.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.Logger;

//文档库数据改变广播
class DocumentChangeReceiver extends ChangeReceiverHub {
    final DocumentLibraryActivity activity;

    DocumentChangeReceiver(DocumentLibraryActivity activity, Context context, IntentFilter filter) {
        super(context, filter);
        this.activity = activity;
    }

    @Override
    public void onDocLibraryChanged(Intent intent) {
        super.onDocLibraryChanged(intent);
        //添加或者删除文档
        if (intent.hasExtra("doc") && (EmptyUtils.isNotNull(intent.hasExtra("doc")))) {
            // A missing "isAdd" reads as false, so the document is treated as deleted.
            boolean isAdd = intent.getBooleanExtra("isAdd", false);
            Bundle bundle = intent.getBundleExtra("doc");
            DocumentDetail doc = (DocumentDetail) bundle.getSerializable("doc");
            if (isAdd) {
                Logger.logError("文档库增加");
                activity.updateDocument(doc, isAdd);
            } else {
                Logger.logError("文档库删除");
                activity.updateDocument(doc, isAdd);
            }
        }

        //分享文档
        if (intent.hasExtra("docshare") && (EmptyUtils.isNotNull(intent.hasExtra("docshare")))) {
            DocumentDetail doc = (DocumentDetail) intent.getSerializableExtra("docshare");
            // Both indices default to -1, so an entry is removed only from a list
            // that holds the shared document.
            int allIndex = -1;
            int displayIndex = -1;
            // Matching by sid rather than by object finds the older copy, so re-inserting at index
            // 0 below does not leave a second entry behind.
            for (DocumentDetail document : activity.allDocuments) {
                if (document.getSid().equals(doc.getSid())) {
                    allIndex = activity.allDocuments.indexOf(document);
                }
            }
            for (DocumentDetail document : DocumentLibraryActivity.displayedDocuments) {
                if (document.getSid().equals(doc.getSid())) {
                    displayIndex = DocumentLibraryActivity.displayedDocuments.indexOf(document);
                }
            }
            if (allIndex >= 0) {
                activity.allDocuments.remove(allIndex);
            }
            if (displayIndex >= 0) {
                DocumentLibraryActivity.displayedDocuments.remove(displayIndex);
            }

            // The insert also runs when neither list held the document, so a newly shared document
            // simply appears first.
            activity.allDocuments.add(0, doc);
            DocumentLibraryActivity.displayedDocuments.add(0, doc);

            // Both adapters are refreshed because both fragments are bound to the same static
            // displayedDocuments list in DocumentLoadListener.
            activity.allFragment.adapter.notifyDataSetChanged();
            activity.myFragment.adapter.notifyDataSetChanged();
        }
    }
}
