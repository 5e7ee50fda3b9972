/*
 * Tracks one file upload for UploadfileService, turning each upload event into an uploadState code
 * followed by a notification refresh. The codes are 2 while in progress, 1 once the server returns
 * the document, 3 when done and 0 on error. A returned document is broadcast to the library as an
 * addition, and the source file is copied into the DocLibrary directory.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.IM.DocumentLoadListener;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;

import java.io.File;
import java.io.IOException;

class DocumentUploadCallback implements DocumentLoadListener {
    final UploadfileService service;
    private final File file;
    private final Context context;

    DocumentUploadCallback(UploadfileService service, File file, Context context) {
        this.service = service;
        this.file = file;
        this.context = context;
    }

    @Override
    public void onDone() {
        service.uploadState = 3;
        service.updateNotification();
    }

    @Override
    public void onProgress(long current, long total) {
        // For example, 250 of 1000 bytes gives 0.25 * 100 = 25; the 1.0 factor keeps the division
        // fractional so the result is not truncated to 0.
        service.progress = (int) ((current * 1.0 / total) * 100);
        service.uploadState = 2;
        service.updateNotification();
    }

    @Override
    public void onLoaded(DocumentDetail detail) {
        if (EmptyUtils.isNotEmpty(detail)) {
            Intent intent = new Intent();
            intent.setAction("com.quamefen.android.doclibrarychange");
            Bundle bundle = new Bundle();
            bundle.putSerializable("doc", detail);
            intent.putExtra("doc", bundle);
            intent.putExtra("isAdd", true);
            service.sendBroadcast(intent);
            service.uploadState = 1;
            service.updateNotification();
            String path = file.getPath();
            String uploadPath = AppUtils.getAppDirectory(context, "DocLibrary");
            try {
                // A copy failure is only printed, and the success toast still follows.
                FileUtils.copyFile(path, uploadPath + file.getName(), true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppUtils.showToast(context, "上传成功!");
        }
    }

    @Override
    public void onError(String message, int code) {
        AppUtils.showToast(context, message);
        service.uploadState = 0;
        service.updateNotification();
    }
}
