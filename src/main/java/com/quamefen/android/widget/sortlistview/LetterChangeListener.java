/*
 * Callback that receives the letter a finger has moved onto in the letter bar.
 */
package com.quamefen.android.widget.sortlistview;

/**
 * 字母栏触摸到新的字母时回调
 */
public interface LetterChangeListener {
	public void onTouchingLetterChanged(String s);
}
