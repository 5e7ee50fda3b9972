/*
 * Receives checkVersion's outcome: no update, a request error, or an update with whether it is
 * forced.
 */
package com.quamefen.android.utils;

public interface UpdateCheckCallback {
	public void onNoUpdate();

	public void onError(String msg);

	public void onUpdate(boolean isForceUpdate);
}
