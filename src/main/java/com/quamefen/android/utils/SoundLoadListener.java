/*
 * Plays the sound id captured at construction once, at normal rate, when the pool finishes
 * loading; the callback's own id and status are not checked.
 */
package com.quamefen.android.utils;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private final int soundID;

	SoundLoadListener(int soundID) {
		this.soundID = soundID;
	}

	@Override
	public void onLoadComplete(final SoundPool pool, int soundId, int status) {
		pool.play(soundID, 5, 5, 0, 0, 1);
	}
}
