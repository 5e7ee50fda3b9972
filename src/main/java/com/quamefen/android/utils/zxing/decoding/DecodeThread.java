/*
 * Decodes preview frames on its own looper: each DECODE message carries a YUV frame in obj with
 * its width and height in arg1 and arg2, the frame is tried against the reader, and exactly one
 * DECODE_SUCCEEDED (with the Result) or DECODE_FAILED message goes back to the result handler.
 * QUIT ends the looper. The reader and its hints are set up once in the constructor and reused for
 * every frame.
 */
package com.quamefen.android.utils.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes preview frames off the main thread and reports each outcome to the capture handler.
 */
final class DecodeThread extends HandlerThread implements Handler.Callback {
	private final Handler resultHandler;
	/**
	 * Used only from this thread's handleMessage, so frames are decoded one at a time and need no
	 * locking.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Handler handler;

	DecodeThread(Handler resultHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super("decode");
		this.resultHandler = resultHandler;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Without given formats only QR codes are looked for.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// The character set hint is added only when one is passed in.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
	}

	/** The handler on this thread's looper; getLooper() waits until the thread has prepared it. */
	synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		return handler;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == CaptureHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == CaptureHandler.QUIT) {
			// Once the looper stops, DECODE messages still queued are not handled.
			quit();
		}
		return true;
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// Reads the whole frame from (0,0) as width x height luminance bytes, which the Y
			// plane at the start of the YUV data supplies; false means the image is not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Runs on success and on ReaderException alike, so nothing from this frame's
			// decodeWithState carries into the next one.
			reader.reset();
		}
		if (result != null) {
			Message.obtain(resultHandler, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			// The failure report is needed: the capture handler asks the camera for the next frame
			// only when it gets it, so without it scanning would stop after one frame.
			Message.obtain(resultHandler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
