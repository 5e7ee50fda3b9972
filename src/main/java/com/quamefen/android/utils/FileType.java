package com.quamefen.android.utils;

/**
 * File kinds told apart by the name's extension; see FileUtils.getFileType.
 */
public enum FileType {
	/**
	 * OTHER covers names with no extension or an unlisted one.
	 */
	WORD, EXCEL, PPT, PDF, TEXT, IMAGE, AUDIO, VIDEO, ARCHIVE, APK, OTHER
}
