/*
 * Limits a name to 16 width units. Each character below 128 counts 1 and any other counts 2, so
 * about 16 ASCII or 8 wide characters fit.
 */
package com.quamefen.android.activity.contacts;

import android.text.InputFilter;
import android.text.Spanned;

class NameLengthInputFilter implements InputFilter {

    final ContactsMianActivity activity;

    NameLengthInputFilter(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int dindex = 0;
        int count = 0;

        // First sums the width of the text that will remain, skipping the range from dstart to
        // dend that the edit replaces.
        while (count <= 16 && dindex < dest.length()) {
            if (dindex >= dstart && dindex < dend) {
                dindex++;
                continue;
            }
            char c = dest.charAt(dindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        if (count > 16) {
            // If the existing text already exceeds the limit, nothing is inserted.
            return "";
        }

        int sindex = 0;
        while (count <= 16 && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        // The loop overshoots by one character, so it steps back one. For example, 3 units kept
        // and eight wide characters typed give 5, 7 and so on up to 17 at the seventh, so six are
        // accepted, for 15 units.
        if (count > 16) {
            sindex--;
        }

        return source.subSequence(0, sindex);
    }
}
