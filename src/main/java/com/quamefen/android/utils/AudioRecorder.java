package com.quamefen.android.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into a file as 16-bit mono PCM at 8000 Hz in a WAV container. The read
 * thread (AudioRecordThread) fills ringBuffer; the encode thread writes it to outputStream.
 */
class AudioRecorder {
	static final String TAG = "AudioRecorder";
	static final int SAMPLE_RATE = 8000;
	private static final PcmFormat PCM_FORMAT = PcmFormat.PCM_16BIT;
	/** Frames between two encode-thread wake-ups (0.1 s). */
	private static final int FRAME_PERIOD = 800;

	private final File file;
	AudioRecord audioRecord;
	int bufferSize;
	byte[] pcmBuffer;
	RingBuffer ringBuffer;
	WavEncodeThread encodeThread;
	FileOutputStream outputStream;
	volatile boolean isRecording;
	volatile int volume;

	AudioRecorder(Context context, File file) {
		this.file = file;
	}

	void start() throws IOException {
		// A second start while already recording is ignored.
		if (isRecording) {
			return;
		}
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				PCM_FORMAT.getEncodingFormat());
		if (minSize <= 0) {
			throw new IOException("recording not supported");
		}
		// The buffer holds at least one notification period of samples: 800 frames x 2 bytes =
		// 1600 bytes, or the platform minimum if that is larger.
		bufferSize = Math.max(minSize, FRAME_PERIOD * PCM_FORMAT.getBytesPerSample());
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, PCM_FORMAT.getEncodingFormat(), bufferSize);
		// A recorder that failed to initialise is released here, so the microphone is not held
		// after the exception.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			audioRecord = null;
			throw new IOException("microphone not available");
		}
		pcmBuffer = new byte[bufferSize];
		// The ring holds ten read buffers. At 1600 bytes that is 16000 bytes, about one second of
		// audio at 8000 Hz, 16 bit.
		ringBuffer = new RingBuffer(bufferSize * 10);
		outputStream = new FileOutputStream(file);
		// The encode thread's constructor writes the header placeholder into outputStream, so the
		// stream must be opened first.
		encodeThread = new WavEncodeThread(this);
		encodeThread.start();
		// getHandler waits for the encode thread's looper, so the thread has to be started before
		// this call.
		audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
		audioRecord.setPositionNotificationPeriod(FRAME_PERIOD);
		audioRecord.startRecording();
		// Set before the read thread starts, because that thread watches this flag to know when to
		// finish.
		isRecording = true;
		new AudioRecordThread(this).start();
	}

	/**
	 * Ends the recording; the read thread then stops the microphone, lets the encode thread
	 * finish the file and closes it.
	 */
	void stop() throws IOException {
		isRecording = false;
	}

	int getAmplitude() {
		return volume;
	}

	int getBytesPerSample() {
		return PCM_FORMAT.getBytesPerSample();
	}
}
