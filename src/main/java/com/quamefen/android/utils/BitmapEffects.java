package com.quamefen.android.utils;

/**
 * The owner SafeQuitHandler waits on: it is finished once no work is pending.
 */
interface BitmapEffects {
	/**
	 * Work still outstanding; zero means finish is due.
	 */
	int getPendingCount();

	void finish();
}
