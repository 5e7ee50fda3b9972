/*
 * Callback that reports a SlideDirection together with an item index.
 */
package com.quamefen.android.widget;

public interface DirectionCallback {
	public void onDirectionChanged(SlideDirection direction, int visiableItem);
}
