package com.quamefen.android.activity;

/**
 * The voice recording the chat's record button drives: session is the recording in progress
 * (null when none), isDelVoice marks that the finger left the button so the clip is thrown away,
 * and isStoped that the recording has already ended.
 */
class SpeakManager {
	static boolean isDelVoice = false;
	static boolean isStoped = true;
	static Session session;

	/**
	 * A running recording; cancel(true) ends one that is still recording.
	 */
	interface Session {
		void cancel(boolean recording);
	}
}
