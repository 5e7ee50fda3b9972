/*
 * Shows a camera preview and returns the decoded text of a scanned QR code to the caller. onResume
 * opens the camera at once if the preview surface still exists; otherwise surfaceCreated opens it
 * later, and hasSurface records which case applies. Opening the camera also creates the
 * CaptureHandler, and onPause stops it and closes the camera. handleDecode vibrates, fixes the
 * text encoding and finishes with result code 300 and the text in the "result" extra.
 */
package com.quamefen.android.activity.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quamefen.android.R;
import com.quamefen.android.utils.zxing.camera.CameraManager;
import com.quamefen.android.utils.zxing.decoding.CaptureHandler;
import com.quamefen.android.utils.zxing.decoding.InactivityTimer;
import com.quamefen.android.utils.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Vector;

public class ScanQRcodeActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;

	private boolean vibrate;
	boolean playBeep = true;

	/**
	 * 编码修复
	 */
	private String fixEncoding(String str) {
		try {
			// Text whose every character fits ISO-8859-1 is treated as GB2312 bytes that were read
			// as Latin-1, and is decoded again as GB2312. Plain ASCII such as "abc" comes out
			// unchanged, and other text is returned as is.
			if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) {
				str = new String(str.getBytes("ISO-8859-1"), "GB2312");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If a charset is unsupported, the result is an empty string.
			str = "";
		}
		return str;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openCamera(surfaceHolder);
		} catch (IOException ioe) {
			// A failed open leaves handler null, so no decoding starts and getHandler returns
			// null.
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is created only while it is null. onPause sets it to null, so the next open
		// makes a fresh one.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	private void vibrateOnScan() {
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
	}

	public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		vibrateOnScan();

		String qrcodeStr = fixEncoding(rawResult.toString());

		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", qrcodeStr);
		setResult(300, resultIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_qrcode);

		// 初始化 CameraManager
		CameraManager.init(getApplication());

		// 初始化控件
		viewfinderView = (ViewfinderView) findViewById(R.id.mo_scanner_viewfinder_view);
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.getInstance().closeCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.mo_scanner_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		}

		decodeFormats = null;
		characterSet = null;

		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera directly.
		hasSurface = false;
	}
}
