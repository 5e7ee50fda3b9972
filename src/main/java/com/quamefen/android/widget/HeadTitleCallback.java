/*
 * Four title-bar button hooks; the button click listeners pass the clicked View to them.
 */
package com.quamefen.android.widget;

import android.view.View;

public interface HeadTitleCallback {
	public void onFirstButtonClick(View v);
	public void onSecondButtonClick(View v);
	public void onThirdButtonClick(View v);
	public void onFourthButtonClick(View v);
}
