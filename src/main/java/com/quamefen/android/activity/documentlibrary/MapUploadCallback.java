/*
 * Runs the same upload flow as FileUploadListener through DocumentLibraryCallback; each event also
 * carries a params map, which these methods ignore. onDocumentProgress updates pendingCount,
 * uploadState 2 and the upload layout. onDocumentDetail with a non-null document inserts it at
 * index 0 of both lists and refreshes both adapters. onDocumentLoaded only hides the state icon
 * and sets state 4. onDocumentAction shows the response as a message and posts message 1 to a new
 * DocumentLibraryDownloadHandler.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;

import java.util.Map;

class MapUploadCallback implements DocumentLibraryCallback {
    final DocumentLibraryActivity activity;

    MapUploadCallback(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocumentAction(String response, Map<String, Object> params) {
        AppUtils.showToast(activity, response);
        //上传错误通知UI线程
        new DocumentLibraryDownloadHandler(activity).sendEmptyMessage(1);
    }

    @Override
    public void onDocumentLoaded(Map<String, Object> params) {
        activity.stateImageView.setVisibility(View.GONE);
        activity.uploadState = 4;
    }

    @Override
    public void onDocumentProgress(Map<String, Object> params, long sent, long total)
    {
        // The percentage is sent/total*100 truncated: 512 of 2048 sent gives 25.
        activity.pendingCount = (int) ((sent * 1.0 / total) * 100);
        activity.uploadState = 2; // 显示上传进度UI

        //上传进度显示
        if (activity.uploadFileLayout != null) {
            activity.uploadFileLayout.setVisibility(View.VISIBLE);

            activity.fileNameTextView.setText(activity.fileTitle); // 上传文档标题

            //上传文件图标
            activity.fileIconImageView.setBackgroundResource(FileUtils.getFileIcon(activity.activity.docAlias + activity.fileSuffix));

            //上传文件类型
            String fileType = FileUtils.getFileTypeLabel(activity.activity.docAlias + activity.fileSuffix);

            activity.uploadTypeTextView.setText(fileType);
        }

        activity.uploadProgress.setProgress(activity.pendingCount);
    }

    @Override
    public void onDocumentDetail(Map<String, Object> params, DocumentDetail doc) {
        if (EmptyUtils.isNotNull(doc)) {
            AppUtils.showToast(activity, "上传成功!");
            activity.stateImageView.setVisibility(View.GONE);
            //上传完后让信息提示消失
            activity.uploadFileLayout.setVisibility(View.GONE);
            activity.uploadState = 4;
            // The new document goes to index 0 of both lists, so it shows first in each tab
            // without a reload.
            activity.allDocuments.add(0, doc);
            DocumentLibraryActivity.displayedDocuments.add(0, doc);
            activity.allFragment.adapter.notifyDataSetChanged();
            activity.myFragment.adapter.notifyDataSetChanged();
        }

    }
}
