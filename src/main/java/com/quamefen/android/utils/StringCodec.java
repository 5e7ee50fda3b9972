package com.quamefen.android.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a string into a short ASCII form (GZIP, then Base64 without line breaks) and back, e.g.
 * the card content written into a QR code and read back from a scan.
 */
public class StringCodec {
	/**
	 * The same charset is used on both sides, so any text round-trips.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String compressToBase64(String input) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bytes);
			gzip.write(input.getBytes(UTF8));
			gzip.close();
			// NO_WRAP keeps the result on one line with no line breaks.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			// Writing to memory is not expected to fail, so the checked exception becomes an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Text that is not Base64 of GZIP data throws IllegalArgumentException.
	 */
	public static String decompressFromBase64(String input) {
		try {
			// Bad Base64 already throws IllegalArgumentException from decode. Bad GZIP data throws
			// an IOException, which is rethrown as the same type.
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(input, Base64.NO_WRAP)));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len;
			// The loop stops when read reports the end of the data.
			while ((len = gzip.read(buf)) > 0) {
				bytes.write(buf, 0, len);
			}
			gzip.close();
			return new String(bytes.toByteArray(), UTF8);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
