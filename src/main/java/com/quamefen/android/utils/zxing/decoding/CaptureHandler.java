package com.quamefen.android.utils.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quamefen.android.activity.contacts.ScanQRcodeActivity;
import com.quamefen.android.utils.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Drives scanning on the main thread: asks the camera for frames, has the decode thread try them
 * and gives the first decoded code to the scan screen.
 */
public final class CaptureHandler extends Handler {
	/**
	 * Shared with DecodeThread: DECODE and QUIT go to the decode thread, the others come back
	 * here.
	 */
	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int QUIT = 5;

	private final ScanQRcodeActivity activity;
	private final DecodeThread decodeThread;
	private boolean scanning;

	public CaptureHandler(ScanQRcodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet);
		decodeThread.start();
		scanning = true;
		CameraManager.getInstance().startPreview();
		// getHandler waits until the decode thread's looper is ready.
		CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (scanning) {
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			// Cleared before handing on, so later DECODE_FAILED or AUTO_FOCUS messages start no
			// new requests.
			scanning = false;
			activity.handleDecode((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			if (scanning) {
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			}
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread and drops pending results.
	 */
	public void quit() {
		scanning = false;
		CameraManager.getInstance().stopPreview();
		// QUIT queues behind any frame already waiting, and ends the decode thread's looper.
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Waits at most 0.5 s; a decode still running may post one more result, removed below.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue with the removal
		}
		// After the join, so results posted while the thread was stopping are dropped too.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}
}
