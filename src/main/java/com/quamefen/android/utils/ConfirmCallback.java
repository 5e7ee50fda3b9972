/*
 * Two-outcome callback that the dialog listeners call before they dismiss.
 */
package com.quamefen.android.utils;

public interface ConfirmCallback {
	public void onConfirm();
	public void onCancel();
}
