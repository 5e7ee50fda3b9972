package com.quamefen.android.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the input at 10 units, counting ASCII characters as 1 and all others as 2, so for example 5
 * Chinese characters fill it.
 */
class LengthLimitInputFilter implements InputFilter {

	final AboutMeActivity activity;

	LengthLimitInputFilter(AboutMeActivity activity) {
		this.activity = activity;
	}

	// source（注意：source是变化了的）: 当前输入的字符得到的字符
	// dest：输入前的字符串得到的字符;  dstart是光标位置,dend是输入前光标结束的位置（一般情况下，start==end）
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int mNum = 10;// 限制数
		int dAtr = 0;
		int sAtr = 0;
		int i = 0;
		// The loop stops once the limit is passed; the range being replaced is not counted.
		for (; dAtr <= mNum && i < dest.length(); i++) {
			if (i >= dstart && i < dend) {
				continue;
			}
			int c = dest.charAt(i);
			if (c < 128) {
				dAtr = dAtr + 1;
			} else {
				dAtr = dAtr + 2;
			}
		}

		if (dAtr > mNum) {
			// Existing text already over the limit takes no input.
			return "";
		} else {
			// source即将录入的字符串,in遍历字符串
			for (int in = 0; dAtr <= mNum && in < source.length(); in++) {
				int c = source.charAt(in);
				sAtr = sAtr + 1;
				if (c < 128) {
					dAtr = dAtr + 1;
				} else {
					dAtr = dAtr + 2;
				}
			}

			if (dAtr > mNum) {
				// The character that pushed the count past 10 is removed; for example, 9 units
				// used plus "中" gives 11, so nothing is inserted.
				sAtr = sAtr - 1;
			}

			return source.subSequence(0, sAtr);
		}
	}
}
