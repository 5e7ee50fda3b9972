package com.quamefen.android.activity;

/**
 * Receives the text confirmed in a name input dialog (DialogUtils.showInputDialog).
 */
public interface EditNamePopWindows {
	void onSelection(String text);
}
