package com.quamefen.android.activity;

/**
 * Values the chat passes to the affair screen.
 */
class FileConstants {
	/** "我的任务" opens the affair list rather than the form of a new affair. */
	static final boolean TASKE_TYPE_ROUTE = false;
}
