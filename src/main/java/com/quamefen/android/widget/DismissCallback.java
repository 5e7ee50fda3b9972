/*
 * Single-method callback that BackKeyListener calls before it dismisses a LoadingDialog.
 */
package com.quamefen.android.widget;

public interface DismissCallback {
	public void onCancel();
}
