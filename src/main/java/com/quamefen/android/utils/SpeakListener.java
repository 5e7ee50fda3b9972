package com.quamefen.android.utils;

import java.io.File;

/**
 * Told when a voice recording starts and when it ends with its file.
 */
public interface SpeakListener {
	void onStart(boolean isFromSpeaker);

	void onDismiss(File speakerFile);
}
