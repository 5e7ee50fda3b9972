/*
 * Upload callback for the document library screen. onProgress turns sent and total into a
 * percentage in pendingCount, sets uploadState to 2 and fills the upload layout with the title,
 * icon and type label. onLoaded with a document hides the progress UI, sets state 4 and puts the
 * new document first in both lists. onDone hides the state icon and sets state 4. onError shows
 * the message and posts an empty message 1 to a new DocumentLibraryDownloadHandler.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.IM.DocumentLoadListener;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;

class FileUploadListener implements DocumentLoadListener {
    final DocumentLibraryActivity activity;

    FileUploadListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(DocumentDetail doc) {
        if (EmptyUtils.isNotNull(doc)) {
            AppUtils.showToast(activity, "上传成功!");
            activity.stateImageView.setVisibility(View.GONE);
            //上传完后让信息提示消失
            activity.uploadFileLayout.setVisibility(View.GONE);
            // As in onDone, state 4 lets ReloadClickListener open the upload menu again.
            activity.uploadState = 4;
            activity.allDocuments.add(0, doc);
            DocumentLibraryActivity.displayedDocuments.add(0, doc);
            activity.allFragment.adapter.notifyDataSetChanged();
            activity.myFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message, int code) {
        AppUtils.showToast(activity, message);
        //上传错误通知UI线程
        new DocumentLibraryDownloadHandler(activity).sendEmptyMessage(1);
    }

    @Override
    public void onDone() {
        activity.stateImageView.setVisibility(View.GONE);
        activity.uploadState = 4;
    }

    @Override
    public void onProgress(long sent, long total)
    {
        // For example, 3000 bytes sent of 12000 gives 0.25 * 100 = 25; the int cast truncates any
        // fraction.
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
}
