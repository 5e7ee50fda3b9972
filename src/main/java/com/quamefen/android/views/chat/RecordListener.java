/*
 * Callbacks that RecordButton makes when a voice recording starts, is kept or is discarded.
 */
package com.quamefen.android.views.chat;

public interface RecordListener {
	void onRecordStarted(long time, String path);

	void onRecordFinished(String path);

	void onRecordCancelled(long duration, String path);
}
