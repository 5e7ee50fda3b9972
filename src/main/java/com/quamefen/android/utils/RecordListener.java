package com.quamefen.android.utils;

import java.io.File;

/**
 * Callbacks that RecordController delivers through its Handler; onAmplitude receives the encoder
 * amplitude, and every other int is in milliseconds.
 */
public interface RecordListener {

	public void onAmplitude(int time);
	
	public void onError();
	
	public void onStarted();
	
	public void onTooShort();

	public void onSaved(File file, int time);

	public void onTick(int time);
	
	public void onCancelled();

}
