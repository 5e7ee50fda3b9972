package com.quamefen.android.utils;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves recorded PCM from the ring buffer into the file whenever the recorder reports a period,
 * and on message 1 writes the rest, fills in the WAV header and ends its looper.
 */
class WavEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener,
		Handler.Callback {
	private static final int HEADER_SIZE = 44;

	private final AudioRecorder recorder;
	private final byte[] chunk;
	private Handler handler;
	private long dataSize;

	WavEncodeThread(AudioRecorder recorder) throws IOException {
		super("wav-encode");
		this.recorder = recorder;
		// One read moves at most one recorder buffer, e.g. 1600 bytes.
		this.chunk = new byte[recorder.bufferSize];
		// Room for the header, written once the length is known.
		recorder.outputStream.write(new byte[HEADER_SIZE]);
	}

	/** The handler on this thread's looper; getLooper() waits until the thread has prepared it. */
	synchronized Handler getHandler() {
		if (handler == null) {
			// Synchronized so that only one handler is ever created. getLooper blocks until the
			// looper exists, so start() must come first.
			handler = new Handler(getLooper(), this);
		}
		return handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Draining first makes dataSize count every byte before the header is written. quit then
		// stops the looper, so no later notification writes after the header.
		if (msg.what == 1) {
			drain();
			writeHeader();
			quit();
		}
		return true;
	}

	@Override
	public void onPeriodicNotification(AudioRecord audioRecord) {
		drain();
	}

	@Override
	public void onMarkerReached(AudioRecord audioRecord) {
	}

	private void drain() {
		int count;
		try {
			// Repeats until the ring gives no more bytes.
			while ((count = recorder.ringBuffer.read(chunk, chunk.length)) > 0) {
				recorder.outputStream.write(chunk, 0, count);
				dataSize += count;
			}
		} catch (IOException e) {
			// On a write error the rest of this drain is dropped, and the next notification tries
			// again.
			Log.e(AudioRecorder.TAG, "write failed", e);
		}
	}

	private void writeHeader() {
		int channels = 1;
		int bits = recorder.getBytesPerSample() * 8;
		// 8000 x 1 x 16 / 8 = 16000 bytes per second.
		int byteRate = AudioRecorder.SAMPLE_RATE * channels * bits / 8;
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size is the file length minus 8, e.g. 16000 data bytes give 16036.
		header.put(new byte[] { 'R', 'I', 'F', 'F' }).putInt((int) (dataSize + HEADER_SIZE - 8));
		header.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' }).putInt(16);
		header.putShort((short) 1).putShort((short) channels).putInt(AudioRecorder.SAMPLE_RATE)
				.putInt(byteRate).putShort((short) (channels * bits / 8)).putShort((short) bits);
		header.put(new byte[] { 'd', 'a', 't', 'a' }).putInt((int) dataSize);
		try {
			// A positional write at offset 0 fills the reserved header without moving the stream's
			// position.
			recorder.outputStream.getChannel().write((ByteBuffer) header.flip(), 0);
		} catch (IOException e) {
			Log.e(AudioRecorder.TAG, "header failed", e);
		}
	}
}
