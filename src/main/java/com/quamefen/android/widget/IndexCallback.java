/*
 * Callback that receives one int index; ListMessageHandler calls it for pull-to-refresh.
 */
package com.quamefen.android.widget;

public interface IndexCallback {
	public void onIndexSelected(int selectedIndex);
}
