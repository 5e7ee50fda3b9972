package com.quamefen.android.utils.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileNotFoundException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code.
 */
public class QrCodeEncoder {

	/**
	 * A width x height QR code of the content, black on white, with the logo (when given) scaled
	 * to a fifth of the width in the middle; high error correction keeps it readable under the
	 * logo. Null when the content does not fit a QR code.
	 */
	public static Bitmap createQrCode(String content, int width, int height, Bitmap logo)
			throws FileNotFoundException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// One module of white border, inside the width x height.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		// Row-major: pixel (x, y) sits at y * width + x.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			// Example: a 500x500 code gets a 100 px logo from 200 to 300 on both axes.
			int size = width / 5;
			int left = (width - size) / 2;
			int top = (height - size) / 2;
			// Null source rect: the whole logo is stretched into the square.
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
		}
		return bitmap;
	}
}
