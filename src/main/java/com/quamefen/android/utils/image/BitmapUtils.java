package com.quamefen.android.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;

import java.io.File;

/**
 * Chat picture helpers: taking a photo into a file of its own, sizing thumbnails and rounding
 * their corners.
 */
public class BitmapUtils {
	private final Activity activity;
	private final int requestCode;
	private String uuid;
	private String path;

	public BitmapUtils(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/**
	 * Starts the camera writing to a new file named by a fresh uuid; the result arrives under the
	 * request code given to the constructor.
	 */
	public void autoCamera() {
		// uuid and path are replaced on every call; read them while handling this result, before
		// the next call.
		uuid = UuidGenerator.generate();
		path = AppUtils.getAppDirectory(activity, "image") + uuid + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, requestCode);
	}

	public String getUuid() {
		return uuid;
	}

	public String getPath() {
		return path;
	}

	public static String getPathFromUri(Uri uri, Context context) {
		return FileUtils.getFilePath(context, uri);
	}

	/**
	 * Scales so the longer side is maxSide; when the shorter side would then be under minSide it
	 * is scaled to minSide instead and the longer side is cut to maxSide around the middle.
	 */
	public static Bitmap scaleBitmap(Bitmap src, int minSide, int maxSide, Context context) {
		int w = src.getWidth();
		int h = src.getHeight();
		// Example: a 400x100 picture with minSide 60 and maxSide 200. Scale 0.5 gives 200x50,
		// under 60, so scale becomes 0.6, giving 240x60, cut to 200x60 from x 20. A picture
		// smaller than maxSide is enlarged.
		float scale = (float) maxSide / Math.max(w, h);
		if (Math.min(w, h) * scale < minSide) {
			scale = (float) minSide / Math.min(w, h);
		}
		// At least one pixel per side, since createScaledBitmap rejects sizes of zero.
		int sw = Math.max(1, Math.round(w * scale));
		int sh = Math.max(1, Math.round(h * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(src, sw, sh, true);
		int cw = Math.min(sw, maxSide);
		int ch = Math.min(sh, maxSide);
		// No crop when both sides already fit within maxSide.
		if (cw == sw && ch == sh) {
			return scaled;
		}
		return Bitmap.createBitmap(scaled, (sw - cw) / 2, (sh - ch) / 2, cw, ch);
	}

	/**
	 * Same as scaleBitmap.
	 */
	public static Bitmap resize(Bitmap src, int minSide, int maxSide, Context context) {
		return scaleBitmap(src, minSide, maxSide, context);
	}

	/**
	 * Same as scaleBitmap; the crop is the one scaleBitmap does.
	 */
	public static Bitmap cropBitmap(Bitmap src, int minSide, int maxSide, Context context) {
		return scaleBitmap(src, minSide, maxSide, context);
	}

	/**
	 * A copy with corners rounded by the radius in pixels.
	 */
	public static Bitmap roundCorners(Bitmap src, float radius) {
		// ARGB_8888 gives the alpha channel the transparent corners need, whatever the config of
		// src.
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		// Starts fully transparent, so everything outside the rounded rectangle stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// The rectangle must be drawn first: SRC_IN keeps the picture only where it was drawn,
		// cutting the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}

	public static Bitmap roundCorners(Bitmap src, int radius) {
		return roundCorners(src, (float) radius);
	}

	public static Bitmap toRoundCorner(Bitmap src, int radius) {
		return roundCorners(src, (float) radius);
	}
}
