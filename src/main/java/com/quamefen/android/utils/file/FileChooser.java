package com.quamefen.android.utils.file;

/**
 * Request code under which a file picked for the document library comes back.
 */
public class FileChooser {
	/**
	 * Shares the value 5 with FileSelector.REQUEST_FILE.
	 */
	public static final int REQUEST_CODE = 5;
}
