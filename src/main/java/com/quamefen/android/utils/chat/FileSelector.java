package com.quamefen.android.utils.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quamefen.android.utils.FileUtils;

import java.io.File;

/**
 * Lets the chat pick any file to send; the pick comes back under REQUEST_FILE.
 */
public class FileSelector {
	/**
	 * Equal to FileChooser.REQUEST_CODE, so an activity that starts both pickers gets both results
	 * under 5.
	 */
	public static final int REQUEST_FILE = 5;

	public static void selectFile(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any MIME type, but with CATEGORY_OPENABLE only items that can be opened as a stream are
		// offered.
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
	}

	/**
	 * The picked file, or null when the uri names no file path.
	 */
	public static File resolveFile(Uri uri, Context context) {
		String path = FileUtils.getFilePath(context, uri);
		return path != null ? new File(path) : null;
	}
}
