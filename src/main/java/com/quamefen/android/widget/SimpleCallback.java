/*
 * Callback with a single onAction hook that takes no arguments.
 */
package com.quamefen.android.widget;

public interface SimpleCallback {
	public void onAction();
}
