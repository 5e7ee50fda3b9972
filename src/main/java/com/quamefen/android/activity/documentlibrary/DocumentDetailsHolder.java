/*
 * Drives the download UI of DocumentDetailsActivity from handler messages. When arg1 is 1 it shows
 * where the file was saved. When what is 1 it updates the progress bar from progressValue. The
 * first time downloadedBytes reaches contentLength, it closes the progress dialog and checks the
 * saved file in the app's DocLibrary directory against contentLength. A mismatch deletes the file
 * and reports failure; a match offers to open it through DocumentFileActionCallback.
 */
package com.quamefen.android.activity.documentlibrary;

import android.os.Handler;
import android.os.Message;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;

import java.io.File;

//消息处理类
class DocumentDetailsHolder extends Handler {
    final DocumentDetailsActivity activity;

    DocumentDetailsHolder(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            AppUtils.showToast(activity.activity, "文件已下载到存储盘 miux/DocLibrary/" + msg.obj.toString());
        }
        // Messages whose what is not 1 stop here, so the arg1 toast can be sent on its own.
        if (msg.what != 1) return;

        //进度不超过100时直接显示，否则归零
        if (activity.progressValue <= 100) {
            //进度条
            activity.downloadProgress.setProgress((int) activity.progressValue);

        } else {

            activity.progressValue = 0;
            //进度条
            activity.downloadProgress.setProgress((int) activity.progressValue);

        }
        // The downloadFinished flag makes this completion block run once, even if later progress
        // messages arrive.
        if (activity.downloadedBytes >= activity.contentLength && !activity.downloadFinished) {
            activity.downloadFinished = true; //下载完毕
            activity.downloadDialog.dismiss();

            String path = AppUtils.getAppDirectory(activity.activity, "DocLibrary") + activity.downloadFileName;

            activity.localFile = new File(path);
            try {
                // The size check runs only when the document has a non-blank size; otherwise
                // neither the failure toast nor the open dialog appears.
                if (EmptyUtils.isNotBlank(activity.documentDetail.getDocSize())) {
                    //下载的文件大小不等于正确的文件大小，认为文件下载失败
                    if (FileUtils.getFileSize(activity.localFile) != activity.contentLength) {
                        AppUtils.showToast(activity.activity, "文件下载失败");
                        activity.progressValue = 0;
                        if (activity.localFile.exists()) {
                            activity.localFile.delete();
                        }
                    } else {
                        activity.progressValue = 0;
                        //显示提示框，给用户选择是否打开该文件
                        DialogHelper.showConfirmDialog(activity.activity, "下载成功", "存储盘:miux/DocLibrary/" + activity.downloadFileName + "\n" +
                                "是否打开文件？", new DocumentFileActionCallback(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
