/*
 * Drives one audio recording into a file through AudioRecorder and reports its progress to a
 * RecordListener. start opens the encoder, posts onStarted, stamps startTime and schedules a
 * ProgressTimerTask every 50 ms; stop and cancel stop the encoder and the timer. Tick, saved and
 * amplitude updates travel as Handler messages with what codes 1, 2 and 3, which
 * RecordMessageHandler decodes. Started, error, cancelled and too-short events are posted as
 * Runnables. The handler binds to the Looper of the thread that constructs the controller, so it
 * must be built on a thread that has one, and every listener call runs there.
 */
package com.quamefen.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class RecordController {
	private Handler handler = new Handler(new RecordMessageHandler(RecordController.this));;
	File file;
	long startTime;
	private Timer timer;
	AudioRecorder encoder;
	RecordListener listener;
	private Context context;
	public RecordController(Context context, RecordListener listener){
		this.context = context;
		this.listener = listener;
	}
	public RecordController(Context context, File fileName, RecordListener listener){
		this(context, listener);		
		file = fileName;
	}
	
	/**
	 * Called from the timer thread; millis is boxed into obj so the handler can cast it back to
	 * Integer.
	 */
	final void notifyTick(int millis){	
		Message message = new Message();
		message.what = 1;
		message.obj = millis;
		handler.sendMessage(message);		
	}
	private void notifySaved(int millis){
		Message message = new Message();
		message.what = 2;
		message.obj = millis;
		handler.sendMessage(message);		
	}
	private void notifyStarted(){
		handler.post(new StartedNotifier(this));
	}
	private void notifyError(){
		handler.post(new ErrorNotifier(this));
	}
	private void notifyCancelled(){
		handler.post(new CancelNotifier(this));
		
	}
	private void notifyTooShort() {
		handler.post(new TooShortNotifier(this));
	}
	public void start(){

		try {
			encoder = new AudioRecorder(context, file);
			encoder.start();
			notifyStarted();
			// startTime is stamped before the timer is scheduled, so even the first tick, run with
			// no delay, measures from here.
			startTime = System.currentTimeMillis();
			timer = new Timer();
			timer.schedule(new ProgressTimerTask(this), 0, 50);
		} catch (IOException e) {
			e.printStackTrace();
			notifyError();
		}
	}
	public void notifyAmplitude(int amplitude) {
		Message message = new Message();
		message.what = 3;
		message.obj = amplitude;	
		handler.sendMessage(message);	
	}
	public void stop() {
		if(encoder == null) return;
		try {
			encoder.stop();
			// A failed start has already reported its error and recorded nothing.
			if (timer == null) return;
			timer.cancel();
			int elapsedTime = (int)(System.currentTimeMillis() - startTime);
			// Recordings of one second or less are reported as too short instead of saved: 1000 ms
			// gives onTooShort, while 1001 ms gives onSaved(file, 1001).
			if (elapsedTime <=1000) {//最小时长
				notifyTooShort();
			}else {
				notifySaved(elapsedTime);
			}
		} catch (IOException e) {
			notifyError();
		}
	}
	/**
	 * Reports onCancelled whatever the duration, and tolerates a null timer left behind by a start
	 * that failed.
	 */
	public void cancel() {
		if(encoder == null) return;
		try {
			encoder.stop();			
			if (timer != null) timer.cancel();
			
			notifyCancelled();
		} catch (IOException e) {
			notifyError();
		}
	}
	
}
