/*
 * Counts each ASCII char as one unit and every other char as two, so "a中" gives 3 and null gives
 * 0.
 */
package com.quamefen.android.utils;

public class ByteLengthUtil {

	public static int getByteLength(String content) {
		int length = 0;
		if (null != content) {
			char[] chArr = content.toCharArray();
			for (int i = 0; i < chArr.length; i++, length++) {
				if (!isSingleByte(chArr[i])) {
					length++;
				}
			}
		}
		return length;
	}

	public static boolean isSingleByte(char ch) {
		return (ch / 0x80 == 0);
	}

}
