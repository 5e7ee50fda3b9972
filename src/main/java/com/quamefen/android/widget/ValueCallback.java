/*
 * Callback that receives one selected int value; ListMessageHandler calls it to load more.
 */
package com.quamefen.android.widget;

public interface ValueCallback {
	public void onValueSelected(int selectedValue);
}
