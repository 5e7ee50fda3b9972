package com.quamefen.android.utils.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scan screen: opens it on a preview surface, runs the preview and hands
 * single preview frames and auto-focus results to a handler.
 */
public final class CameraManager {
	/**
	 * Set once by init; getInstance returns null until then.
	 */
	private static CameraManager instance;

	private final Context context;
	private Camera camera;
	private Point previewSize;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Later calls keep the first context.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	/**
	 * Opens the back camera onto the surface; an open camera is kept.
	 */
	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back camera; that becomes an
			// IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Read once at open; frame sizes sent to handlers always come from here.
			previewSize = new Point(size.width, size.height);
		}
	}

	public void closeCamera() {
		if (camera != null) {
			// Stopping first clears previewing, otherwise startPreview would skip the next camera
			// opened.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Drops a pending frame request so no frame reaches a handler after the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame's width and
	 * height as arg1 and arg2 and its YUV bytes as obj.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// One-shot: each frame has to be asked for again, which the capture handler does after
			// each failed decode.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					if (handler != null) {
						// data is in the camera's preview format, NV21 unless the parameters were
						// changed.
						handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Focuses once and sends message what to the handler 1.5 s after it is done.
	 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera cam) {
					if (handler != null) {
						// The delay paces focusing: the capture handler asks for the next focus on
						// each message while scanning.
						handler.sendEmptyMessageDelayed(what, 1500L);
					}
				}
			});
		}
	}
}
