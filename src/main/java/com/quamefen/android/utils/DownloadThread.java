/*
 * Downloads the update package on a background thread into the external storage root under
 * updater.apkName, the path installApk later reads. It writes straight into fields of the shared
 * AppUpdater and posts message 1 after each chunk. ProgressHandler then redraws the bar and
 * installs once the byte count reaches totalBytes. Any exception posts message 2.
 */
package com.quamefen.android.utils;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	final AppUpdater updater;
	private final String url;

	DownloadThread(AppUpdater updater, String url) {
		this.updater = updater;
		this.url = url;
	}

	public void run() {
		// 创建HTTP
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Taken from the response's Content-Length; it is the divisor for the percentage and
			// the bound for the end-of-download test.
			updater.totalBytes = httpEntity.getContentLength();

			InputStream is = httpEntity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				File file = new File(Environment.getExternalStorageDirectory(), updater.apkName);
				fileOutputStream = new FileOutputStream(file);
				// 下载
				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					if (updater.cancelled) {
						break;
					}
					fileOutputStream.write(buf, 0, ch);
					updater.downloadedBytes += ch;
					// Integer percentage: 512,000 of 2,048,000 bytes gives 25.
					updater.progress = (updater.downloadedBytes) * 100 / updater.totalBytes;
					// A fresh Message each time, because a Message that is still queued cannot be
					// sent again.
					updater.message = new Message();
					updater.message.what = 1;
					updater.handler.sendMessage(updater.message);
				}
			}
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The handler closes the progress dialog, which the user cannot close.
			updater.handler.sendEmptyMessage(2);
		}
	}
}
