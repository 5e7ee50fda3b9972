package com.quamefen.android.utils.file;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a file picker for the document library upload.
 */
public class FileChooserUtils {

	/**
	 * Same picker as FileSelector.selectFile; only the constant differs, and both equal 5.
	 */
	public static void openFileChooser(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FileChooser.REQUEST_CODE);
	}
}
