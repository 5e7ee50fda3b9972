package com.quamefen.android.activity.setting;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps input at maxLength, where a character below 128 counts one and any other counts two; for
 * example, with maxLength 4, existing "ab" plus typed "中文" keeps only "中".
 */
class NameLengthFilter implements InputFilter {
    final SettingPersonalInfoNameActivity activity;

    NameLengthFilter(SettingPersonalInfoNameActivity activity) {
        this.activity = activity;
    }

    // Non-ASCII characters count as two towards maxLength.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest,
                               int dstart, int dend) {
        int length = 0;
        int i = 0;
        // The loop stops once the limit is passed; the range being replaced is not counted.
        while (length <= activity.maxLength && i < dest.length()) {
            if (i >= dstart && i < dend) {
                i++;
            } else if (dest.charAt(i++) < 128) {
                length ++;
            } else {
                length += 2;
            }
        }
        if (length > activity.maxLength) {
            // When the existing text is already over the limit, nothing is inserted.
            return "";
        }
        int j = 0;
        while (length <= activity.maxLength && j < source.length()) {
            if (source.charAt(j++) < 128) {
                length ++;
            } else {
                length += 2;
            }
        }
        if (length > activity.maxLength) {
            return source.subSequence(0, j - 1);
        }
        return source.subSequence(0, j);
    }
}
