/*
 * Downloads a document over HTTP on a background thread into the app's DocLibrary directory,
 * sharing progress with DocumentDetailsActivity through that activity's fields. After each chunk
 * it adds the chunk size to downloadedBytes, recomputes progressValue as a percentage of
 * contentLength and posts a message with what = 1 to the activity's handler. The loop checks
 * downloadCancelled between reads, so DocumentDeleteFileClickListener can stop it. Exceptions are
 * printed and the thread ends.
 */
package com.quamefen.android.activity.documentlibrary;

import android.os.Message;

import com.quamefen.android.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DocumentDownloadThread extends Thread {
    final DocumentDetailsActivity activity;
    private final String url;
    private final String fileName;

    DocumentDownloadThread(DocumentDetailsActivity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // The total is stored before any read, so every progress computation in the loop has
            // it available.
            activity.contentLength = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOstrm = null;
            if (is != null) {
                activity.localFile = new File(AppUtils.getAppDirectory(activity.activity, "DocLibrary"), fileName);
                fileOstrm = new FileOutputStream(activity.localFile);
                byte[] buffer = new byte[1024];
                int ch = 0;
                while ((ch = is.read(buffer)) != -1 && !activity.downloadCancelled) {
                    fileOstrm.write(buffer, 0, ch);
                    activity.downloadedBytes += ch;
                    // For example, 512000 bytes downloaded out of 1024000 gives 512000 * 100 /
                    // 1024000 = 50.
                    activity.progressValue = activity.downloadedBytes * 100 / activity.contentLength;
                    activity.message = new Message();
                    activity.message.what = 1;
                    activity.handler.sendMessage(activity.message);
                }
            }
            fileOstrm.flush();
            if (fileOstrm != null) {
                fileOstrm.close();
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
