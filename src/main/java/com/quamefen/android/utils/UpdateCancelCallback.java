/*
 * Notified when the user declines the optional update in showUpdateDialog.
 */
package com.quamefen.android.utils;

public interface UpdateCancelCallback {
	public void onCancel();
}
