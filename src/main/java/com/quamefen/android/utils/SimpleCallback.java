/*
 * No-argument callback run by the sure button of showTipDialogWithCallback.
 */
package com.quamefen.android.utils;

public interface SimpleCallback {
	public void call();
}
