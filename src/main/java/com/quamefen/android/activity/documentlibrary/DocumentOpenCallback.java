/*
 * Handles the server check before a document is opened. On "true" it takes the file name from the
 * document URL and points localFile into the DocLibrary directory. If a local copy's formatted
 * size equals the server's, it offers to open it; otherwise it deletes the copy and downloads
 * again. A missing file goes straight to the download, other replies show the deleted-document
 * dialog, and failures are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.StringCallback;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.Logger;

import java.io.File;

class DocumentOpenCallback implements StringCallback {
    final DocumentDetailsActivity activity;

    DocumentOpenCallback(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onSuccess(String data) {
        if (data.equals("true")) {
            String url = activity.documentDetail.getUrl();
            // For example, a URL ending in "/docs/report.pdf" yields "report.pdf"; a URL with no
            // slash gives lastIndexOf -1, so the whole URL becomes the name.
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            Logger.logError("fileName=" + fileName);
            // The path is built by plain concatenation, so the directory string must already end
            // with a separator.
            String filePath = AppUtils.getAppDirectory(activity.activity, "DocLibrary") + fileName;
            activity.localFile = new File(filePath);
            if (FileUtils.fileExists(filePath)) {
                try {
                    String size = activity.documentDetail.getDocSize();
                    String len = FileUtils.formatFileSize(activity.localFile);
                    // the local copy counts as complete when both formatted sizes match in full
                    String s1 = size.trim();
                    String s2 = len.trim();
                    // Matching sizes ask whether to open the file. Any other result deletes
                    // the local copy and downloads it again.
                    if (s1.equals(s2))
                        DialogHelper.showConfirmDialog(activity.activity, "文件已下载", "存储盘miux/DocLibrary/" + fileName + "\n是否打开文件？", new OpenFileConfirmCallback(this, filePath));
                    else {
                        // 删除本地损坏的文件
                        if (activity.localFile.exists()) {
                            activity.localFile.delete();
                        }

                        activity.showDownloadDialog(url, fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.showDownloadDialog(url, fileName);
                Logger.logError("文件下载===url===", url);
            }
        } else
            activity.showDeletedDialog();
    }
}
